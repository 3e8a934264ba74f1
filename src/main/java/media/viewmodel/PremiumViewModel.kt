/*
 * Links a BillingRepository to the UI for one in-app product and keeps a premium flag in
 * AppPreferences in step with the repository's purchase status. A coroutine in viewModelScope
 * collects that status. On each change it updates the flag, clears the purchase when premium is
 * lost, and posts true as a signal. Other members hand out repository flows as LiveData, give out
 * the billing lifecycle observer and launch the purchase.
 */
package media.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.util.AppPreferences
import billing.BillingRepository
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch

class PremiumViewModel(context: Context, private val repository: BillingRepository) : ViewModel() {

    // live data
    private val premiumData = MutableLiveData<Boolean>()
    /**
     * Carries a change signal, not premium status: true means the stored flag has just changed.
     */
    private val premium: LiveData<Boolean> = premiumData

    // variable
    private var isPremium: Boolean

    init {
        premiumData.postValue(false)
        // Seeded from preferences, so a collected status acts only when it differs from the stored
        // value.
        isPremium = AppPreferences.isPremium(context)
        viewModelScope.launch {
            repository.purchaseStatus("premium_in_app").collect { hasPremium ->
                if (isPremium != hasPremium) {
                    isPremium = hasPremium
                    if (!hasPremium) {
                        repository.clearPurchase("premium_in_app")
                    }
                    AppPreferences.setPremium(context, hasPremium)
                    premiumData.postValue(true)
                }
            }
        }
    }

    fun getBillingObserver(): LifecycleObserver {
        return repository.observer()
    }

    fun getPremiumLiveData(): LiveData<Boolean> {
        return premium
    }

    fun getPurchaseHistory(): LiveData<List<Purchase>> {
        // Each call builds a new LiveData from a fresh flow.
        return repository.purchaseHistory("premium_in_app").asLiveData()
    }

    fun getPremiumPurchaseState(): LiveData<BillingRepository.PurchaseState> {
        return repository.purchaseState("premium_in_app").asLiveData()
    }

    fun getPurchaseStatus(): LiveData<Boolean> {
        return repository.purchaseStatus("premium_in_app").asLiveData()
    }

    fun clearPremiumState() {
        // Posts false so the change signal reads as handled.
        premiumData.postValue(false)
    }

    fun launchPurchase(activity: Activity) {
        repository.purchase(activity, "premium_in_app")
    }

}
