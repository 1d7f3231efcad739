package app.weather;

import androidx.emoji2.text.s_2;

import app.dialog.ConfirmCallback;

import app.callback.EditThemeResult;

import config.ConfigRequest;

public final class ModeTarget implements ConfirmCallback {
    public final int mode;
    public final Object target;

    public ModeTarget(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        switch (mode) {

            case 0:
                s_2 owner = (s_2) target;
                owner.a(owner.a, (EditThemeResult) owner.e);
                return;

            default:
                s_2 bVar = (s_2) ((ConfigRequest) target).host;
                bVar.d();

        }
    }
}
