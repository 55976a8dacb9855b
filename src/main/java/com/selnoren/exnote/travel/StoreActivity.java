/*
 * Sells the pro upgrade through Play Billing in a fixed order: onCreate connects,
 * onBillingSetupFinished queries the pro item's details, and the details callback stores them and
 * shows the price. buy launches the purchase flow only once those details are held, and a
 * disconnect clears them again. onPurchasesUpdated keeps only paid pro purchases whose signature
 * isSigned verifies against the key assembled from Common.IAB. For each one it acknowledges it if
 * needed, turns pro on and closes the screen. This activity is both the billing client's state
 * listener and its purchases listener.
 */
package com.selnoren.exnote.travel;

import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import app.base.BaseActivity;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.List;

/**
 * The pro upgrade, bought through Play Billing. Without a store (billing unavailable) it says so
 * and the app stays unpaid.
 */
public class StoreActivity extends BaseActivity implements BillingClientStateListener, PurchasesUpdatedListener {
    private BillingClient billingClient;
    /**
     * Null until the details query succeeds, and cleared on disconnect; buy refuses to start a
     * purchase while it is null.
     */
    private SkuDetails proDetails;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        statusText = findViewById(R.id.txtvStatus);
        // Until the store answers, a user who already has pro sees that message, and everyone else
        // sees a connecting message.
        statusText.setText(Common.isProUpgrade(this) ? R.string.msg_already_using_pro : R.string.msg_store_connecting);
        findViewById(R.id.btnBuy).setOnClickListener(v -> buy());
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    protected void onDestroy() {
        billingClient.endConnection();
        super.onDestroy();
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // On a failed setup no details are queried, so proDetails stays null and buy only shows
        // the unavailable toast.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            statusText.setText(R.string.msg_store_unavailable);
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(Common.IAB.SKU_ITEM_PRO))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, (detailsResult, details) -> {
            // Only one SKU is asked for, so only the first entry is used; an empty or failed
            // answer leaves proDetails as it was.
            if (detailsResult.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null && !details.isEmpty()) {
                proDetails = details.get(0);
                statusText.setText(proDetails.getPrice());
            } else {
                statusText.setText(R.string.msg_store_unavailable);
            }
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Nothing reconnects here, so the store stays unavailable until the screen is opened
        // again.
        proDetails = null;
        statusText.setText(R.string.msg_store_unavailable);
    }

    /** Starts the purchase flow, or says the store is unavailable. */
    private void buy() {
        // Pro is checked first, so a pro user is never sent into the purchase flow, even when
        // details are held.
        if (Common.isProUpgrade(this)) {
            Toast.makeText(this, R.string.msg_already_using_pro, Toast.LENGTH_SHORT).show();
        } else if (proDetails == null) {
            Toast.makeText(this, R.string.msg_store_unavailable, Toast.LENGTH_SHORT).show();
        } else {
            billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(proDetails).build());
        }
    }

    /**
     * A purchase of pro that the store reports as paid, signed with the app's Play key, turns pro
     * on (and is acknowledged).
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed flow, or one with no purchase list, changes nothing.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // All three must hold: pending purchases, other SKUs and purchases whose signature
            // fails are skipped.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getSkus().contains(Common.IAB.SKU_ITEM_PRO) && isSigned(purchase)) {
                // Play refunds in-app purchases that are not acknowledged in time, so an
                // unacknowledged one is acknowledged here; the result is not checked.
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), ackResult -> { });
                }
                Common.setProUpgrade(this, true);
                Toast.makeText(this, R.string.msg_pro_purchased, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /** The purchase's signature checked with the app's Play key (Common.IAB); false when it can't be. */
    private static boolean isSigned(Purchase purchase) {
        // The Base64 key is stored in ten pieces and must be joined in exactly this order.
        String key = Common.IAB.IAB_KEY1 + Common.IAB.IAB_KEY2 + Common.IAB.IAB_KEY3 + Common.IAB.IAB_KEY4 + Common.IAB.IAB_KEY5
                + Common.IAB.IAB_KEY6 + Common.IAB.IAB_KEY7 + Common.IAB.IAB_KEY8 + Common.IAB.IAB_KEY9 + Common.IAB.IAB_KEY10;
        try {
            // The joined text is decoded as an X.509-encoded RSA public key.
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            // The signature covers the purchase's original JSON exactly as received, so the
            // string's bytes are verified unchanged.
            signature.update(purchase.getOriginalJson().getBytes());
            return signature.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
