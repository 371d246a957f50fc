/*
 * Gives typed, final references to the views of the popwindow_rtcroom_create layout, so callers
 * read fields instead of repeating lookups. Either inflate overload builds the view tree from that
 * layout resource and passes its root to bind. bind looks up every required ID under that root and
 * hands the views it finds to the private constructor, which only stores them. The lookups run in
 * a fixed order and stop at the first ID with no view, ending in a NullPointerException that names
 * that resource, so a returned binding has every field set. The region with ID bottomLayout is
 * wrapped in its own nested binding instead of being stored as a view.
 */
package com.galravex.rtc.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.galravex.rtc.view.HyLottieAnimationView;
import com.galravex.rtc.view.ImageTextView;
import com.galravex.rtc.view.R;
import com.galravex.rtc.view.RTCBoxRoomListView;
import com.galravex.rtc.view.RTCRoomListView;
import com.galravex.rtc.view.RelationBoxTopTabView;
import com.galravex.rtc.view.TeamRoomMembersListView;
import com.galravex.rtc.view.VRoomWheatPrefaceView;
import com.galravex.rtc.view.chat.GMChatMsgView;
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView;

/**
 * Instances come only from bind, because the constructor is private. Each binding captures one
 * view tree at the moment bind runs, and its final fields do not follow views that are added,
 * removed or replaced in that tree later.
 */
public final class PopwindowRtcroomCreateBinding implements ViewBinding {
    /**
     * The top view of the bound tree, returned by getRoot. bind fills it by casting the view it
     * was given to ConstraintLayout, so the layout's outermost element must be a ConstraintLayout
     * or a subclass of it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView backGuildTv;

    @NonNull
    public final ImageView backPopWindowIc;

    @NonNull
    public final TextView bottomDescTv;

    /**
     * Unlike the other fields, this holds a nested binding object rather than a view.
     * LayoutVoiceFreeRoomBottomBinding.bind builds it over the view found at ID bottomLayout, and
     * the children of that region are reached through this object.
     */
    @NonNull
    public final LayoutVoiceFreeRoomBottomBinding bottomLayout;

    /**
     * bind asks findViewById for a plain View, so fields of type View, like this one and the top
     * and bottom line fields, accept whatever view class the layout places at that ID.
     */
    @NonNull
    public final View bottomLine;

    @NonNull
    public final View bottomLineBox;

    @NonNull
    public final View bottomLineWheatPreface;

    @NonNull
    public final TextView box996RoomTv;

    @NonNull
    public final ConstraintLayout boxRoomLayout;

    /**
     * Custom view types, like this one, are assigned from findViewById's generic result. If the
     * layout declares another class at this ID, bind fails with a ClassCastException at the
     * assignment instead of the missing-view error.
     */
    @NonNull
    public final RTCBoxRoomListView boxRoomMembersRv;

    @NonNull
    public final ConstraintLayout boxRoomWheatPreface;

    @NonNull
    public final TextView boxTabTv;

    /**
     * Field names are the layout IDs converted to camel case: this field is bound from
     * cl_speakingTv, and bottomLineBox from bottomLine_box. When searching the layout XML, look
     * for the underscore form of the ID.
     */
    @NonNull
    public final ConstraintLayout clSpeakingTv;

    @NonNull
    public final ConstraintLayout clTopTitle;

    @NonNull
    public final ConstraintLayout clVoicePatternSwitch;

    @NonNull
    public final ConstraintLayout clVoiceTopTitle;

    @NonNull
    public final AppBarLayout createAndRelationBarLayout;

    @NonNull
    public final CoordinatorLayout createAndRelationCDLayout;

    @NonNull
    public final LinearLayout createAndRelationLayout;

    @NonNull
    public final ImageView createAndRelationRoomIv;

    @NonNull
    public final ConstraintLayout createAndRelationRoomLayout;

    @NonNull
    public final TextView createRelationTv;

    @NonNull
    public final ImageView createRoomIv;

    @NonNull
    public final ImageView emptyRoomIc;

    @NonNull
    public final ConstraintLayout emptyRoomLayout;

    @NonNull
    public final TextView emptyRoomTv;

    @NonNull
    public final ImageView explainIv;

    @NonNull
    public final ConstraintLayout guildRoomLayout;

    @NonNull
    public final RTCRoomListView guildRoomMembersRv;

    @NonNull
    public final TextView guildTv;

    /**
     * Bound from the ID item_info_animation. Like the other custom view fields, it must be
     * declared in the layout under HyLottieAnimationView or a subclass, or the typed assignment in
     * bind fails.
     */
    @NonNull
    public final HyLottieAnimationView itemInfoAnimation;

    @NonNull
    public final ImageView progressbarIv;

    @NonNull
    public final TextView relationGuildDescTv;

    @NonNull
    public final LinearLayout relationGuildHeadLayout;

    /**
     * The only stock RecyclerView in this binding. Nothing here sets an adapter or a layout
     * manager on it; that is left to the code that uses the binding.
     */
    @NonNull
    public final RecyclerView relationGuildRv;

    @NonNull
    public final TextView relationRoomTv;

    @NonNull
    public final TextView roomIDTv;

    @NonNull
    public final ImageView roomIconIv;

    @NonNull
    public final ImageView roomImgEmpty;

    @NonNull
    public final RelativeLayout roomInfoLayout;

    @NonNull
    public final TextView roomIsBanDescTv;

    @NonNull
    public final LinearLayout roomIsBanLayout;

    @NonNull
    public final TextView roomNameTv;

    /**
     * Bound from rv_wheat_preface_list. The field is typed as VRoomWheatPrefaceView even though
     * the ID starts with rv, so the layout element must be that class.
     */
    @NonNull
    public final VRoomWheatPrefaceView rvWheatPrefaceList;

    @NonNull
    public final TextView speakingTv;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final TeamRoomMembersListView teamRoomMembersLv;

    @NonNull
    public final TextView teamTv;

    @NonNull
    public final View topLine;

    @NonNull
    public final View topLineBox;

    @NonNull
    public final View topLineWheatPreface;

    @NonNull
    public final TextView tvRoomName;

    /**
     * This field and tvRoomOnLineNum share the type ImageTextView and are told apart only by their
     * IDs, tv_room_no and tv_room_on_line_num.
     */
    @NonNull
    public final ImageTextView tvRoomNo;

    @NonNull
    public final ImageTextView tvRoomOnLineNum;

    @NonNull
    public final TextView tvVoicePatternSwitch;

    @NonNull
    public final GMChatMsgView viewChat;

    /**
     * This field and viewExclusiveGift have the same type and come from view_day_gift and
     * view_exclusive_gift. Swapping their IDs in the layout would go unnoticed at bind time.
     */
    @NonNull
    public final RTCGiftBagIconView viewDayGift;

    @NonNull
    public final RTCGiftBagIconView viewExclusiveGift;

    @NonNull
    public final ConstraintLayout viewRoomInfo;

    @NonNull
    public final View viewSwitch;

    @NonNull
    public final RelationBoxTopTabView viewTopTab;

    private PopwindowRtcroomCreateBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull TextView backGuildTv, @NonNull ImageView backPopWindowIc,
                                          @NonNull TextView bottomDescTv,
                                          @NonNull LayoutVoiceFreeRoomBottomBinding bottomLayout,
                                          @NonNull View bottomLine, @NonNull View bottomLineBox,
                                          @NonNull View bottomLineWheatPreface,
                                          @NonNull TextView box996RoomTv,
                                          @NonNull ConstraintLayout boxRoomLayout,
                                          @NonNull RTCBoxRoomListView boxRoomMembersRv,
                                          @NonNull ConstraintLayout boxRoomWheatPreface,
                                          @NonNull TextView boxTabTv,
                                          @NonNull ConstraintLayout clSpeakingTv,
                                          @NonNull ConstraintLayout clTopTitle,
                                          @NonNull ConstraintLayout clVoicePatternSwitch,
                                          @NonNull ConstraintLayout clVoiceTopTitle,
                                          @NonNull AppBarLayout createAndRelationBarLayout,
                                          @NonNull CoordinatorLayout createAndRelationCDLayout,
                                          @NonNull LinearLayout createAndRelationLayout,
                                          @NonNull ImageView createAndRelationRoomIv,
                                          @NonNull ConstraintLayout createAndRelationRoomLayout,
                                          @NonNull TextView createRelationTv,
                                          @NonNull ImageView createRoomIv,
                                          @NonNull ImageView emptyRoomIc,
                                          @NonNull ConstraintLayout emptyRoomLayout,
                                          @NonNull TextView emptyRoomTv, @NonNull ImageView explainIv,
                                          @NonNull ConstraintLayout guildRoomLayout,
                                          @NonNull RTCRoomListView guildRoomMembersRv,
                                          @NonNull TextView guildTv,
                                          @NonNull HyLottieAnimationView itemInfoAnimation,
                                          @NonNull ImageView progressbarIv,
                                          @NonNull TextView relationGuildDescTv,
                                          @NonNull LinearLayout relationGuildHeadLayout,
                                          @NonNull RecyclerView relationGuildRv,
                                          @NonNull TextView relationRoomTv, @NonNull TextView roomIDTv,
                                          @NonNull ImageView roomIconIv, @NonNull ImageView roomImgEmpty,
                                          @NonNull RelativeLayout roomInfoLayout,
                                          @NonNull TextView roomIsBanDescTv,
                                          @NonNull LinearLayout roomIsBanLayout,
                                          @NonNull TextView roomNameTv,
                                          @NonNull VRoomWheatPrefaceView rvWheatPrefaceList,
                                          @NonNull TextView speakingTv,
                                          @NonNull LinearLayout tabLayout,
                                          @NonNull TeamRoomMembersListView teamRoomMembersLv,
                                          @NonNull TextView teamTv, @NonNull View topLine,
                                          @NonNull View topLineBox, @NonNull View topLineWheatPreface,
                                          @NonNull TextView tvRoomName,
                                          @NonNull ImageTextView tvRoomNo,
                                          @NonNull ImageTextView tvRoomOnLineNum,
                                          @NonNull TextView tvVoicePatternSwitch,
                                          @NonNull GMChatMsgView viewChat,
                                          @NonNull RTCGiftBagIconView viewDayGift,
                                          @NonNull RTCGiftBagIconView viewExclusiveGift,
                                          @NonNull ConstraintLayout viewRoomInfo, @NonNull View viewSwitch,
                                          @NonNull RelationBoxTopTabView viewTopTab) {
        this.rootView = rootView;
        this.backGuildTv = backGuildTv;
        this.backPopWindowIc = backPopWindowIc;
        this.bottomDescTv = bottomDescTv;
        // Stores the nested binding built in bind, not the raw bottomLayout view. The raw view is
        // not kept anywhere in this class.
        this.bottomLayout = bottomLayout;
        this.bottomLine = bottomLine;
        this.bottomLineBox = bottomLineBox;
        this.bottomLineWheatPreface = bottomLineWheatPreface;
        this.box996RoomTv = box996RoomTv;
        this.boxRoomLayout = boxRoomLayout;
        this.boxRoomMembersRv = boxRoomMembersRv;
        this.boxRoomWheatPreface = boxRoomWheatPreface;
        this.boxTabTv = boxTabTv;
        this.clSpeakingTv = clSpeakingTv;
        this.clTopTitle = clTopTitle;
        this.clVoicePatternSwitch = clVoicePatternSwitch;
        this.clVoiceTopTitle = clVoiceTopTitle;
        this.createAndRelationBarLayout = createAndRelationBarLayout;
        this.createAndRelationCDLayout = createAndRelationCDLayout;
        this.createAndRelationLayout = createAndRelationLayout;
        this.createAndRelationRoomIv = createAndRelationRoomIv;
        this.createAndRelationRoomLayout = createAndRelationRoomLayout;
        this.createRelationTv = createRelationTv;
        this.createRoomIv = createRoomIv;
        this.emptyRoomIc = emptyRoomIc;
        this.emptyRoomLayout = emptyRoomLayout;
        this.emptyRoomTv = emptyRoomTv;
        this.explainIv = explainIv;
        this.guildRoomLayout = guildRoomLayout;
        this.guildRoomMembersRv = guildRoomMembersRv;
        this.guildTv = guildTv;
        this.itemInfoAnimation = itemInfoAnimation;
        this.progressbarIv = progressbarIv;
        this.relationGuildDescTv = relationGuildDescTv;
        this.relationGuildHeadLayout = relationGuildHeadLayout;
        this.relationGuildRv = relationGuildRv;
        this.relationRoomTv = relationRoomTv;
        this.roomIDTv = roomIDTv;
        this.roomIconIv = roomIconIv;
        this.roomImgEmpty = roomImgEmpty;
        this.roomInfoLayout = roomInfoLayout;
        this.roomIsBanDescTv = roomIsBanDescTv;
        this.roomIsBanLayout = roomIsBanLayout;
        this.roomNameTv = roomNameTv;
        this.rvWheatPrefaceList = rvWheatPrefaceList;
        this.speakingTv = speakingTv;
        this.tabLayout = tabLayout;
        this.teamRoomMembersLv = teamRoomMembersLv;
        this.teamTv = teamTv;
        this.topLine = topLine;
        this.topLineBox = topLineBox;
        this.topLineWheatPreface = topLineWheatPreface;
        this.tvRoomName = tvRoomName;
        this.tvRoomNo = tvRoomNo;
        this.tvRoomOnLineNum = tvRoomOnLineNum;
        this.tvVoicePatternSwitch = tvVoicePatternSwitch;
        this.viewChat = viewChat;
        this.viewDayGift = viewDayGift;
        this.viewExclusiveGift = viewExclusiveGift;
        this.viewRoomInfo = viewRoomInfo;
        this.viewSwitch = viewSwitch;
        this.viewTopTab = viewTopTab;
    }

    /**
     * Returns exactly the view passed to bind. After inflate, that is the freshly inflated top
     * view of the layout, whether or not it was then attached to a parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. Because LayoutInflater gets no parent to build
     * layout params, the layout_* attributes on the XML root are not resolved until the caller
     * adds the root to a container.
     */
    @NonNull
    public static PopwindowRtcroomCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false. Passing a parent without attaching
     * still lets the inflater build layout params for the root from that parent.
     */
    @NonNull
    public static PopwindowRtcroomCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed to the inflater is always false. With it, inflate returns the
        // layout's own top view, which bind then searches and casts to ConstraintLayout. If it
        // were true, LayoutInflater would return parent instead, and bind would search and cast
        // the parent.
        View root = inflater.inflate(R.layout.popwindow_rtcroom_create, parent, false);
        // When attachToParent is true and parent is null, addView throws a NullPointerException.
        // Attaching happens before bind, so if a required view is missing, the root is already in
        // parent when bind's exception propagates out of this method.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every binding, whichever overload creates it, goes through bind, so both inflate paths
        // get the same checks and the same failure on a missing view.
        return bind(root);
    }

    /**
     * Also usable on a view tree that is already inflated, for example one obtained elsewhere. The
     * argument must be the ConstraintLayout root of this layout. findViewById searches that view
     * and all its descendants, and where an ID occurs more than once, the field gets the first
     * match that search reaches.
     */
    @NonNull
    public static PopwindowRtcroomCreateBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its ID kept for the error below.
        int id;
        // The success path returns from inside this labeled block. The statements after the block
        // therefore run only when a break leaves it, and at that point id holds the resource ID
        // whose lookup returned null.
        missingId: {
            // Lookups run in the order written here, and the first failure stops the rest. If,
            // say, both backGuildTv and view_top_tab are absent, the error names only backGuildTv;
            // a second missing view shows up after the first is restored.
            id = R.id.backGuildTv;
            TextView backGuildTv = rootView.findViewById(id);
            if (backGuildTv == null) {
                break missingId;
            }

            id = R.id.backPopWindowIc;
            ImageView backPopWindowIc = rootView.findViewById(id);
            if (backPopWindowIc == null) {
                break missingId;
            }

            id = R.id.bottomDescTv;
            TextView bottomDescTv = rootView.findViewById(id);
            if (bottomDescTv == null) {
                break missingId;
            }

            // The bottomLayout region is located as a plain View first, so a missing region
            // produces the same missing-view error as any other ID.
            id = R.id.bottomLayout;
            View bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }
            // The nested bind runs its own lookups beneath bottomLayout. An exception thrown from
            // this call leaves the method directly and never reaches the missing-view message
            // built after the block.
            LayoutVoiceFreeRoomBottomBinding bindingBottomLayout = LayoutVoiceFreeRoomBottomBinding.bind(bottomLayout);

            id = R.id.bottomLine;
            View bottomLine = rootView.findViewById(id);
            if (bottomLine == null) {
                break missingId;
            }

            // The resource ID carries an underscore suffix, bottomLine_box, while the field is
            // bottomLineBox. Renaming the ID in the layout requires changing it here as well.
            id = R.id.bottomLine_box;
            View bottomLineBox = rootView.findViewById(id);
            if (bottomLineBox == null) {
                break missingId;
            }

            id = R.id.bottomLineWheatPreface;
            View bottomLineWheatPreface = rootView.findViewById(id);
            if (bottomLineWheatPreface == null) {
                break missingId;
            }

            id = R.id.box996RoomTv;
            TextView box996RoomTv = rootView.findViewById(id);
            if (box996RoomTv == null) {
                break missingId;
            }

            id = R.id.boxRoomLayout;
            ConstraintLayout boxRoomLayout = rootView.findViewById(id);
            if (boxRoomLayout == null) {
                break missingId;
            }

            id = R.id.boxRoomMembersRv;
            RTCBoxRoomListView boxRoomMembersRv = rootView.findViewById(id);
            if (boxRoomMembersRv == null) {
                break missingId;
            }

            id = R.id.boxRoomWheatPreface;
            ConstraintLayout boxRoomWheatPreface = rootView.findViewById(id);
            if (boxRoomWheatPreface == null) {
                break missingId;
            }

            id = R.id.boxTabTv;
            TextView boxTabTv = rootView.findViewById(id);
            if (boxTabTv == null) {
                break missingId;
            }

            // Bound from cl_speakingTv, a mixed-style ID. The field clSpeakingTv is a
            // ConstraintLayout, while the separate speakingTv lookup further down is a TextView.
            id = R.id.cl_speakingTv;
            ConstraintLayout clSpeakingTv = rootView.findViewById(id);
            if (clSpeakingTv == null) {
                break missingId;
            }

            id = R.id.clTopTitle;
            ConstraintLayout clTopTitle = rootView.findViewById(id);
            if (clTopTitle == null) {
                break missingId;
            }

            id = R.id.cl_voice_pattern_switch;
            ConstraintLayout clVoicePatternSwitch = rootView.findViewById(id);
            if (clVoicePatternSwitch == null) {
                break missingId;
            }

            id = R.id.cl_voice_top_title;
            ConstraintLayout clVoiceTopTitle = rootView.findViewById(id);
            if (clVoiceTopTitle == null) {
                break missingId;
            }

            id = R.id.createAndRelationBarLayout;
            AppBarLayout createAndRelationBarLayout = rootView.findViewById(id);
            if (createAndRelationBarLayout == null) {
                break missingId;
            }

            id = R.id.createAndRelationCDLayout;
            CoordinatorLayout createAndRelationCDLayout = rootView.findViewById(id);
            if (createAndRelationCDLayout == null) {
                break missingId;
            }

            id = R.id.createAndRelationLayout;
            LinearLayout createAndRelationLayout = rootView.findViewById(id);
            if (createAndRelationLayout == null) {
                break missingId;
            }

            id = R.id.createAndRelationRoomIv;
            ImageView createAndRelationRoomIv = rootView.findViewById(id);
            if (createAndRelationRoomIv == null) {
                break missingId;
            }

            id = R.id.createAndRelationRoomLayout;
            ConstraintLayout createAndRelationRoomLayout = rootView.findViewById(id);
            if (createAndRelationRoomLayout == null) {
                break missingId;
            }

            id = R.id.createRelationTv;
            TextView createRelationTv = rootView.findViewById(id);
            if (createRelationTv == null) {
                break missingId;
            }

            id = R.id.createRoomIv;
            ImageView createRoomIv = rootView.findViewById(id);
            if (createRoomIv == null) {
                break missingId;
            }

            id = R.id.emptyRoomIc;
            ImageView emptyRoomIc = rootView.findViewById(id);
            if (emptyRoomIc == null) {
                break missingId;
            }

            id = R.id.emptyRoomLayout;
            ConstraintLayout emptyRoomLayout = rootView.findViewById(id);
            if (emptyRoomLayout == null) {
                break missingId;
            }

            id = R.id.emptyRoomTv;
            TextView emptyRoomTv = rootView.findViewById(id);
            if (emptyRoomTv == null) {
                break missingId;
            }

            id = R.id.explainIv;
            ImageView explainIv = rootView.findViewById(id);
            if (explainIv == null) {
                break missingId;
            }

            id = R.id.guildRoomLayout;
            ConstraintLayout guildRoomLayout = rootView.findViewById(id);
            if (guildRoomLayout == null) {
                break missingId;
            }

            id = R.id.guildRoomMembersRv;
            RTCRoomListView guildRoomMembersRv = rootView.findViewById(id);
            if (guildRoomMembersRv == null) {
                break missingId;
            }

            id = R.id.guildTv;
            TextView guildTv = rootView.findViewById(id);
            if (guildTv == null) {
                break missingId;
            }

            // Bound from item_info_animation into a HyLottieAnimationView. A view of another class
            // at this ID makes the assignment throw a ClassCastException.
            id = R.id.item_info_animation;
            HyLottieAnimationView itemInfoAnimation = rootView.findViewById(id);
            if (itemInfoAnimation == null) {
                break missingId;
            }

            id = R.id.progressbarIv;
            ImageView progressbarIv = rootView.findViewById(id);
            if (progressbarIv == null) {
                break missingId;
            }

            id = R.id.relationGuildDescTv;
            TextView relationGuildDescTv = rootView.findViewById(id);
            if (relationGuildDescTv == null) {
                break missingId;
            }

            id = R.id.relationGuildHeadLayout;
            LinearLayout relationGuildHeadLayout = rootView.findViewById(id);
            if (relationGuildHeadLayout == null) {
                break missingId;
            }

            id = R.id.relationGuildRv;
            RecyclerView relationGuildRv = rootView.findViewById(id);
            if (relationGuildRv == null) {
                break missingId;
            }

            id = R.id.relationRoomTv;
            TextView relationRoomTv = rootView.findViewById(id);
            if (relationRoomTv == null) {
                break missingId;
            }

            id = R.id.roomIDTv;
            TextView roomIDTv = rootView.findViewById(id);
            if (roomIDTv == null) {
                break missingId;
            }

            id = R.id.roomIconIv;
            ImageView roomIconIv = rootView.findViewById(id);
            if (roomIconIv == null) {
                break missingId;
            }

            id = R.id.roomImgEmpty;
            ImageView roomImgEmpty = rootView.findViewById(id);
            if (roomImgEmpty == null) {
                break missingId;
            }

            id = R.id.roomInfoLayout;
            RelativeLayout roomInfoLayout = rootView.findViewById(id);
            if (roomInfoLayout == null) {
                break missingId;
            }

            id = R.id.roomIsBanDescTv;
            TextView roomIsBanDescTv = rootView.findViewById(id);
            if (roomIsBanDescTv == null) {
                break missingId;
            }

            id = R.id.roomIsBanLayout;
            LinearLayout roomIsBanLayout = rootView.findViewById(id);
            if (roomIsBanLayout == null) {
                break missingId;
            }

            id = R.id.roomNameTv;
            TextView roomNameTv = rootView.findViewById(id);
            if (roomNameTv == null) {
                break missingId;
            }

            // Bound from rv_wheat_preface_list and typed as VRoomWheatPrefaceView, not
            // RecyclerView. The layout must declare that class or a subclass.
            id = R.id.rv_wheat_preface_list;
            VRoomWheatPrefaceView rvWheatPrefaceList = rootView.findViewById(id);
            if (rvWheatPrefaceList == null) {
                break missingId;
            }

            id = R.id.speakingTv;
            TextView speakingTv = rootView.findViewById(id);
            if (speakingTv == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            LinearLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.teamRoomMembersLv;
            TeamRoomMembersListView teamRoomMembersLv = rootView.findViewById(id);
            if (teamRoomMembersLv == null) {
                break missingId;
            }

            id = R.id.teamTv;
            TextView teamTv = rootView.findViewById(id);
            if (teamTv == null) {
                break missingId;
            }

            id = R.id.topLine;
            View topLine = rootView.findViewById(id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.topLine_box;
            View topLineBox = rootView.findViewById(id);
            if (topLineBox == null) {
                break missingId;
            }

            id = R.id.topLineWheatPreface;
            View topLineWheatPreface = rootView.findViewById(id);
            if (topLineWheatPreface == null) {
                break missingId;
            }

            // From here to the last lookup, the layout uses snake-case IDs, such as tv_room_name
            // and view_top_tab, and the fields use the camel-case forms.
            id = R.id.tv_room_name;
            TextView tvRoomName = rootView.findViewById(id);
            if (tvRoomName == null) {
                break missingId;
            }

            id = R.id.tv_room_no;
            ImageTextView tvRoomNo = rootView.findViewById(id);
            if (tvRoomNo == null) {
                break missingId;
            }

            id = R.id.tv_room_on_line_num;
            ImageTextView tvRoomOnLineNum = rootView.findViewById(id);
            if (tvRoomOnLineNum == null) {
                break missingId;
            }

            id = R.id.tv_voice_pattern_switch;
            TextView tvVoicePatternSwitch = rootView.findViewById(id);
            if (tvVoicePatternSwitch == null) {
                break missingId;
            }

            id = R.id.view_chat;
            GMChatMsgView viewChat = rootView.findViewById(id);
            if (viewChat == null) {
                break missingId;
            }

            id = R.id.view_day_gift;
            RTCGiftBagIconView viewDayGift = rootView.findViewById(id);
            if (viewDayGift == null) {
                break missingId;
            }

            id = R.id.view_exclusive_gift;
            RTCGiftBagIconView viewExclusiveGift = rootView.findViewById(id);
            if (viewExclusiveGift == null) {
                break missingId;
            }

            id = R.id.view_room_info;
            ConstraintLayout viewRoomInfo = rootView.findViewById(id);
            if (viewRoomInfo == null) {
                break missingId;
            }

            id = R.id.view_switch;
            View viewSwitch = rootView.findViewById(id);
            if (viewSwitch == null) {
                break missingId;
            }

            // This is the final lookup. Only after it succeeds have all the required views been
            // found, and the constructor call below runs.
            id = R.id.view_top_tab;
            RelationBoxTopTabView viewTopTab = rootView.findViewById(id);
            if (viewTopTab == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after every lookup has succeeded. A wrong
            // root type therefore shows up as a ClassCastException here, not as a missing-view
            // error. The argument order mirrors the constructor's parameters exactly.
            return new PopwindowRtcroomCreateBinding((ConstraintLayout) rootView, backGuildTv, backPopWindowIc,
                    bottomDescTv, bindingBottomLayout, bottomLine, bottomLineBox, bottomLineWheatPreface, box996RoomTv,
                    boxRoomLayout, boxRoomMembersRv, boxRoomWheatPreface, boxTabTv, clSpeakingTv, clTopTitle,
                    clVoicePatternSwitch, clVoiceTopTitle, createAndRelationBarLayout, createAndRelationCDLayout,
                    createAndRelationLayout, createAndRelationRoomIv, createAndRelationRoomLayout, createRelationTv,
                    createRoomIv, emptyRoomIc, emptyRoomLayout, emptyRoomTv, explainIv, guildRoomLayout,
                    guildRoomMembersRv, guildTv, itemInfoAnimation, progressbarIv, relationGuildDescTv,
                    relationGuildHeadLayout, relationGuildRv, relationRoomTv, roomIDTv, roomIconIv, roomImgEmpty,
                    roomInfoLayout, roomIsBanDescTv, roomIsBanLayout, roomNameTv, rvWheatPrefaceList, speakingTv,
                    tabLayout, teamRoomMembersLv, teamTv, topLine, topLineBox, topLineWheatPreface, tvRoomName,
                    tvRoomNo, tvRoomOnLineNum, tvVoicePatternSwitch, viewChat, viewDayGift, viewExclusiveGift,
                    viewRoomInfo, viewSwitch, viewTopTab);
        }
        // getResources().getResourceName turns the numeric ID into its full resource name in the
        // form package:type/entry. For example, a missing backPopWindowIc yields
        // "<package>:id/backPopWindowIc", which is easier to trace than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception that nothing in this class catches. Callers of either inflate
        // overload receive it unchanged and should treat it as a mismatch between this binding and
        // the layout resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
