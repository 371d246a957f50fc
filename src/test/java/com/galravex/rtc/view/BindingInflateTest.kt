/*
 * Inflates each listed view binding with a themed inflater and checks that it yields a root view.
 * Wrapping the application context in RTCRoomTheme gives every inflation that theme's attributes.
 * The list is written out by hand, so a binding is only checked once it has been added to it.
 */
package com.galravex.rtc.view

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.galravex.rtc.view.databinding.*
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every binding finds all its views in its layout (a missing one throws "Missing required view"). */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        // Every binding below inflates through this one themed inflater.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.RTCRoomTheme))
        val bindings: List<(LayoutInflater) -> ViewBinding> = listOf(
            DialogMicrophoneTipBinding::inflate, DialogRoomRtcBinding::inflate, DialogRtcGiftBagBinding::inflate,
            DialogRtcViewBaseBinding::inflate, FragmentRoomListBinding::inflate, ItemGmChatTextBinding::inflate,
            ItemGuildListBinding::inflate, ItemRtcGiftConditionBinding::inflate, ItemRtcGiftContentBinding::inflate,
            ItemTeamRoomMembersBinding::inflate, ItemWheatPrefaceBinding::inflate, LayoutFloatViewBinding::inflate,
            LayoutPopupDialogBinding::inflate, LayoutVoiceFreeRoomBottomBinding::inflate,
            LayoutVoiceRoomBottomBinding::inflate, LayoutVoiceRoomCenterBinding::inflate,
            LayoutVoiceRoomLinkBoxCenterBinding::inflate, LayoutVoiceRoomLinkBoxTopBinding::inflate,
            LayoutVoiceRoomTopBinding::inflate, RoomListItemBinding::inflate, ViewGmChatMsgBinding::inflate,
            ViewRelationBoxTabBinding::inflate, ViewRtcGiftConditionBinding::inflate,
            ViewTeamRoomMembersBinding::inflate, ViewWheatPrefaceBinding::inflate, WindowVoiceRoomBinding::inflate,
            LayoutWheatPrefaceBinding::inflate, PopwindowRtcroomCreateBinding::inflate
        )
        // Each factory inflates without a parent, in list order; the first one that throws ends
        // the test, so the bindings after it are not reached.
        bindings.forEach { assertNotNull(it(inflater).root) }
    }
}
