package app.ui.binding

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.startup.R
import databinding.FragmentRecentRadiosBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Every binding inflates its layout under the app theme; bind() throws "Missing required view"
 * when a layout lacks a view it needs, and a cast fails when a view has the wrong type.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    @Test
    fun everyBindingFindsItsViewsInItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val i = LayoutInflater.from(context)
        val p = FrameLayout(context)
        val bindings: List<() -> ViewBinding> = listOf(
            { AutoFitListBinding.inflate(i, p, false) },
            { BarrierImageTextBinding.inflate(i, p, false) },
            { BarrierImagesBinding.inflate(i, p, false) },
            { BarrierTextImageBinding.inflate(i, p, false) },
            { BarrierTextsBinding.inflate(i, p, false) },
            { BottomNavHostBinding.inflate(i) },
            { CardBinding.inflate(i, p, false) },
            { CarModeBinding.inflate(i) },
            { CoordinatorFrameToolbarBinding.inflate(i) },
            { CoordinatorToolbarBinding.inflate(i) },
            { DetailScrollBinding.inflate(i) },
            { FragmentProfileBinding.inflate(i, p, false) },
            { FragmentRecentRadiosBinding.inflate(i, p, false) },
            { FragmentSleepTimerBinding.inflate(i, p, false) },
            { HeaderBinding.inflate(i, p, false) },
            { ImageListBinding.inflate(i, p, false) },
            { ItemStatsBinding.inflate(i, p, false) },
            { ListItemBinding.inflate(i, p, false) },
            { ListItemCompactBinding.inflate(i, p, false) },
            { ListStateBinding.inflate(i, p, false) },
            { MainBinding.inflate(i) },
            { MaterialCardBinding.inflate(i, p, false) },
            { NativeAdItemBinding.inflate(i, p, false) },
            { NativeAdLargeBinding.inflate(i, p, false) },
            { PlayerBinding.inflate(i) },
            { ProgressListBinding.inflate(i, p, false) },
            { ProgressRecyclerBinding.inflate(i, p, false) },
            { RecyclerToolbarBinding.inflate(i) },
            { RelativeToolbarBinding.inflate(i) },
            { ScreenListBinding.inflate(i) },
            { ScrollDetailBinding.inflate(i) },
            { ScrollDetailBinding2.inflate(i, p, false) },
            { ScrollGuidelineBinding.inflate(i) },
            { ScrollListProgressBinding.inflate(i) },
            { ScrollProgressBinding.inflate(i, p, false) },
            { SearchListBinding.inflate(i) },
            { TabPagerBinding.inflate(i, p, false) },
            { TextImageTextBinding.inflate(i, p, false) },
            { TextOnlyBinding.inflate(i, p, false) },
            { TextViewBinding.inflate(i, p, false) },
            { ToolbarFrameBinding.inflate(i) },
            { TwoLabelRowBinding.inflate(i, p, false) },
        )
        bindings.forEach { it() }
    }
}
