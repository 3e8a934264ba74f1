package billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * In-app purchases through Play Billing. Nothing counts as bought until the store reports a
 * purchase (at connection, or through onPurchasesUpdated after a purchase flow); without a store
 * the client never connects and every product stays unpaid.
 */
class BillingRepository(context: Context) : PurchasesUpdatedListener {

    enum class PurchaseState { NOT_PURCHASED, PENDING, PURCHASED }

    /**
     * Known purchases for all products together. The list starts empty, so every flow below
     * reports NOT_PURCHASED until the store answers.
     */
    private val purchases = MutableStateFlow<List<Purchase>>(emptyList())

    private val billingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    private val stateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val params = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                // The query result replaces the whole list, dropping anything cleared or added
                // before it arrived.
                billingClient.queryPurchasesAsync(params) { result, list ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Play refunds purchases that stay unacknowledged. acknowledge skips
                        // pending purchases and ones already acknowledged.
                        list.forEach(::acknowledge)
                        purchases.value = list
                    }
                }
            }
        }

        // Nothing reconnects here. The client stays disconnected until a later onCreate calls
        // startConnection again.
        override fun onBillingServiceDisconnected() {}
    }

    /**
     * Connects while the owner is created; the connection ends with it.
     */
    fun observer(): LifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // Skips connecting again when the client is already ready, for example when an earlier
            // owner connected it.
            if (!billingClient.isReady) billingClient.startConnection(stateListener)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            billingClient.endConnection()
        }
    }

    /**
     * A purchase matches when the sku is one of its products, so one purchase can appear under
     * several skus.
     */
    fun purchaseHistory(sku: String): Flow<List<Purchase>> =
        purchases.map { list -> list.filter { sku in it.products } }

    fun purchaseState(sku: String): Flow<PurchaseState> = purchaseHistory(sku).map { list ->
        when {
            // PURCHASED wins over PENDING when the sku has purchases in both states.
            list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } -> PurchaseState.PURCHASED
            list.any { it.purchaseState == Purchase.PurchaseState.PENDING } -> PurchaseState.PENDING
            else -> PurchaseState.NOT_PURCHASED
        }
    }

    fun purchaseStatus(sku: String): Flow<Boolean> =
        purchaseState(sku).map { it == PurchaseState.PURCHASED }

    fun clearPurchase(sku: String) {
        // Only the local list changes. The store still holds the purchase, and the next
        // connection's query brings it back.
        purchases.value = purchases.value.filterNot { sku in it.products }
    }

    /**
     * Starts the store's purchase flow for one product; does nothing while the store is not
     * connected.
     */
    fun purchase(activity: Activity, sku: String) {
        if (!billingClient.isReady) return
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(sku)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        billingClient.queryProductDetailsAsync(params) { result, details ->
            val productDetails = details.firstOrNull()
            if (result.responseCode == BillingClient.BillingResponseCode.OK && productDetails != null) {
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
                    )
                    .build()
                // The details callback need not run on the main thread, so the billing flow is
                // launched on the UI thread.
                activity.runOnUiThread { billingClient.launchBillingFlow(activity, flowParams) }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            list.forEach(::acknowledge)
            val products = list.flatMap { it.products }.toSet()
            // Purchases for the updated products are replaced and all others are kept. Example:
            // old [A, B] with update [A'] gives [B, A'].
            purchases.value = purchases.value.filterNot { old -> old.products.any { it in products } } + list
        }
    }

    private fun acknowledge(purchase: Purchase) {
        // When the client is not ready, the purchase stays unacknowledged until a later query or
        // update sees it again.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged && billingClient.isReady) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) {}
        }
    }
}
