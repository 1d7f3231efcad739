package app.billing;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;

import app.core.PageReader;

import store.BillingResponse;
import store.FlowParams;
import store.FlowParamsBuilder;
import store.SkuDetailsCallback;

import java.util.ArrayList;
import java.util.Iterator;

public final class SkuDetailsHandler implements SkuDetailsCallback {
    public final int mode;
    public final BillingManager billingManager;
    public final String sku;

    public SkuDetailsHandler(BillingManager billingManager, String str, int mode) {
        this.mode = mode;
        this.billingManager = billingManager;
        this.sku = str;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResponse billingResult, ArrayList skuDetailsList) {
        int i = this.mode;
        String str = sku;
        BillingManager billingManager = this.billingManager;
        Activity activity;

        switch (i) {
            case 0:
                billingManager.getClass();
                activity = billingManager.activity;
                if (billingResult.responseCode == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
                    Iterator it = skuDetailsList.iterator();
                    while (it.hasNext()) {
                        SkuDetails SkuDetails = (SkuDetails) it.next();
                        if (SkuDetails.b().equals(str)) {
                            String string = activity.getSharedPreferences("preferences", 0).getString("pay_sub_Token", "");

                            FlowParams flowParams;

                            if (string.isEmpty()) {
                                FlowParamsBuilder billingFlowParamsBuilder = new FlowParamsBuilder();
                                PageReader billingFlowParamsProrationDetailsParamsBuilder = new PageReader();
                                billingFlowParamsProrationDetailsParamsBuilder.nextIndex = 0;
                                billingFlowParamsProrationDetailsParamsBuilder.segmentCount = 0;
                                billingFlowParamsProrationDetailsParamsBuilder.resetPending = true;
                                billingFlowParamsBuilder.updateParams = billingFlowParamsProrationDetailsParamsBuilder;
                                ArrayList arrayList = new ArrayList();
                                arrayList.add(SkuDetails);
                                billingFlowParamsBuilder.skuDetails = arrayList;
                                flowParams = billingFlowParamsBuilder.build();
                            } else {
                                // An existing subscription token makes this an upgrade/downgrade of that subscription
                                FlowParamsBuilder billingFlowParamsBuilder = new FlowParamsBuilder();
                                PageReader billingFlowParamsProrationDetailsParamsBuilder = new PageReader();
                                billingFlowParamsProrationDetailsParamsBuilder.nextIndex = 0;
                                billingFlowParamsProrationDetailsParamsBuilder.segmentCount = 0;
                                billingFlowParamsProrationDetailsParamsBuilder.resetPending = true;
                                billingFlowParamsBuilder.updateParams = billingFlowParamsProrationDetailsParamsBuilder;
                                PageReader billingFlowParamsProrationDetailsParamsBuilder2 = new PageReader();
                                billingFlowParamsProrationDetailsParamsBuilder2.segmentCount = 0;
                                billingFlowParamsProrationDetailsParamsBuilder2.pageHeader = string;
                                billingFlowParamsProrationDetailsParamsBuilder2.nextIndex = 3;
                                androidx.activity.result.j_2 billingFlowParamsProrationDetailsParams = billingFlowParamsProrationDetailsParamsBuilder2.buildUpdateParams();
                                PageReader billingFlowParamsProrationDetailsParamsBuilder3 = new PageReader();
                                billingFlowParamsProrationDetailsParamsBuilder3.pageHeader = (String) billingFlowParamsProrationDetailsParams.d;
                                billingFlowParamsProrationDetailsParamsBuilder3.nextIndex = billingFlowParamsProrationDetailsParams.b;
                                billingFlowParamsProrationDetailsParamsBuilder3.segmentCount = billingFlowParamsProrationDetailsParams.c;
                                billingFlowParamsProrationDetailsParamsBuilder3.buffer = (String) billingFlowParamsProrationDetailsParams.e;
                                billingFlowParamsBuilder.updateParams = billingFlowParamsProrationDetailsParamsBuilder3;
                                ArrayList arrayList2 = new ArrayList();
                                arrayList2.add(SkuDetails);
                                billingFlowParamsBuilder.skuDetails = arrayList2;
                                flowParams = billingFlowParamsBuilder.build();
                            }

                            billingManager.billingClient.launchFlow(activity, flowParams);
                            return;
                        }
                    }
                    return;
                }

                activity.runOnUiThread(new UiCallbackRunner(billingManager, 0));
                return;
            default:
                billingManager.getClass();
                activity = billingManager.activity;
                if (billingResult.responseCode != 0 || skuDetailsList == null || skuDetailsList.size() <= 0) {
                    activity.runOnUiThread(new UiCallbackRunner(billingManager, 1));
                    return;
                }
                Iterator it = skuDetailsList.iterator();
                while (it.hasNext()) {
                    SkuDetails SkuDetails = (SkuDetails) it.next();
                    if (SkuDetails.b().equals(str)) {
                        FlowParamsBuilder billingFlowParamsBuilder = new FlowParamsBuilder();
                        PageReader billingFlowParamsProrationDetailsParamsBuilder = new PageReader();
                        billingFlowParamsProrationDetailsParamsBuilder.nextIndex = 0;
                        billingFlowParamsProrationDetailsParamsBuilder.segmentCount = 0;
                        billingFlowParamsProrationDetailsParamsBuilder.resetPending = true;
                        billingFlowParamsBuilder.updateParams = billingFlowParamsProrationDetailsParamsBuilder;
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(SkuDetails);
                        billingFlowParamsBuilder.skuDetails = arrayList;
                        FlowParams flowParams = billingFlowParamsBuilder.build();
                        billingManager.billingClient.launchFlow(activity, flowParams);
                        return;
                    }
                }
                return;
        }
    }
}
