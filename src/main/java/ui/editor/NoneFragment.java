/*
 * Inflates the fragment_none layout without attaching it to the container and adds no behaviour of
 * its own.
 */
package ui.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenritec.ios.lockscreen.R;

public class NoneFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_none, container, false);
    }
}
