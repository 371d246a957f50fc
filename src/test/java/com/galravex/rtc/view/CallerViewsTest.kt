/*
 * Exercises view-module pieces that a caller can use outside the room flow, inside the GameTest
 * activity. The dialogs are BaseDialogHolder, PopupDialog and RtcRoomDialog, checked for their
 * sizes and button callbacks. The lists are BoxRoomListAdapter, GuildListAdapter and the seat grid
 * with GridDividerMutilRow's offsets and drawing. The helpers are GlideUtils, GMVirtualViewManager
 * and HyLottieAnimationView. Every callback appends to the shared said list, so assertions read
 * positions in the order the taps and binds happened. list() replaces the activity's content with
 * a RecyclerView and idles, so its rows are laid out before they are read.
 */
package com.galravex.rtc.view

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravex.example.RunExample.Companion.texts
import com.galravex.lib.util.TimeUtils
import com.galravex.rtc.entity.OnlinePersonsBean.RoomPersonInfo
import com.galravex.rtc.entity.RoomDetailsBean.RelateGuildDataBean as GuildEntry
import com.galravex.rtc.until
import com.galravex.rtc.view.adapter.BaseRVAdapter
import com.galravex.rtc.view.adapter.BoxRoomListAdapter
import com.galravex.rtc.view.adapter.GuildListAdapter
import com.galravex.rtc.view.adapter.RoomListAdapter
import com.galravex.rtc.view.databinding.RoomListItemBinding
import com.galravex.rtc.view.util.GMVirtualViewManager
import com.galravex.rtc.view.util.GlideUtils
import com.galravex.rtc.view.util.RtcRoomDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

/** V13: the dialogs, lists and helpers a caller of the view module may use, each as its code intends. */
class CallerViewsTest : GameTest() {

    private val said = mutableListOf<Any>()

    /** A list in the game's layout, laid out. */
    private fun <A : RecyclerView.Adapter<*>> list(adapter: A, columns: Int = 1) = RecyclerView(activity).also {
        // One column uses a linear layout; more columns use a grid with that many spans.
        it.layoutManager = if (columns == 1) LinearLayoutManager(activity) else GridLayoutManager(activity, columns)
        it.adapter = adapter
        activity.setContentView(it)
        // Idles so the layout pass creates the child rows that the assertions read.
        idle()
    }

    @Test
    fun theDialogsShowTheirTextAndReportTheirButtons() {
        start()
        val holder = BaseDialogHolder(activity).apply {
            // setOKButtonDesc takes the OK label first and the cancel label second.
            setDialogTitle("提示"); setOKButtonDesc("好的", "算了"); setCanceledOnTouchOutside(false)
            dialogHolderCallback = object : BaseDialogHolder.DialogHolderCallback {
                override fun onHandleCallback(isOkBtn: Boolean) { said.add(isOkBtn) }
            }
            show("确定退出？")
        }
        assertEquals(listOf("提示", "确定退出？", "好的", "算了"), texts(dialog))
        // Cancel reports false through the holder callback.
        tap(R.id.tv_cancel, dialog)
        holder.show("再问一次")
        tap(R.id.tv_ok, dialog)
        // said[0] is false from cancel and said[1] true from OK, and the dialog is no longer shown
        // after OK.
        assertEquals(listOf(false, true, false), listOf(said[0], said[1], dialogShown))

        val popup = PopupDialog(activity, "房间已满").apply {
            // One-button mode: the popup shows only its text and this label, and refreshUI is
            // called before showing.
            setIsOnlyOneBtn(true, "知道了"); refreshUI()
            setBtnClickListener(object : PopupDialog.BtnClickListener {
                override fun leftBtnClick() { said.add("left") }
                override fun rightBtnClick() { said.add("right") }
            })
            showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        }
        assertEquals(listOf("房间已满", "知道了"), texts(popup.contentView))
        // The lone button is the left one: a tap reports "left" and closes the popup.
        tap(R.id.tx_popup_dialog_left, popup.contentView)
        assertEquals(listOf("left", false), listOf(said.last(), popup.isShowing))

        // The room dialog's size: fractions of the screen (its buttons: GuildRoomTest's join / leave prompt).
        val screen = activity.windowManager.defaultDisplay.let { it.width to it.height }
        // setWith sets the width fraction and setContentView(0.5f) the height fraction; on a 480
        // by 800 screen this gives 240 by 400.
        val half = RtcRoomDialog.Builder(activity).setWith(0.5f).setContentView(0.5f).create().window!!.attributes
        assertEquals(listOf(screen.first / 2, screen.second / 2), listOf(half.width, half.height))
        // With no fractions set, the width is 0.77 of the screen: 480 × 0.77 = 369.6, truncated to
        // 369.
        assertEquals((screen.first * 0.77).toInt(), RtcRoomDialog.Builder(activity).create().window!!.attributes.width)

        // A caller's own view, holding the builder's two button ids, shows in place of the default prompt.
        val own = LinearLayout(activity).apply {
            addView(TextView(activity).apply { id = R.id.dialog_left_text; text = "进入" })
            addView(TextView(activity).apply { id = R.id.dialog_right_text; text = "离开" })
        }
        // setLeftClick receives the dialog and a button code.
        RtcRoomDialog.Builder(activity).setContentView(own).setLeftClick { _, which -> said.add(which) }.create().show()
        assertEquals(listOf("进入", "离开"), texts(dialog))
        tap(R.id.dialog_left_text, dialog)
        // The left view reports BUTTON_POSITIVE.
        assertEquals(DialogInterface.BUTTON_POSITIVE, said.last())
    }

    @Test
    fun theListsShowTheirRowsAndReportTheirClicks() {
        start()
        val people = listOf(RoomPersonInfo(nickname = "Ann"), RoomPersonInfo(nickname = "Bo"))
        val box = BoxRoomListAdapter().apply {
            setOnRoomListener(object : BoxRoomListAdapter.RoomListener {
                // Runs once for each bound row, with its position and binding, before any click.
                override fun onRoomDataProcess(data: RoomPersonInfo, position: Int, binding: RoomListItemBinding) { said.add("$position ${binding.roomTextName.text}") }
            })
            setOnItemClickListener(object : BaseRVAdapter.OnItemClickListener {
                override fun onClick(position: Int) { said.add(position) }
            })
            setDataList(people)
        }
        val rows = list(box)
        assertEquals(listOf("Ann", "Bo"), texts(rows))
        rows.getChildAt(1).performClick()
        // Two binds in row order, then the click on position 1.
        assertEquals(listOf("0 Ann", "1 Bo", 1), said)
        // Rows added to a shown list are announced as inserted after it.
        val inserts = insertsOf(box)
        // setDataList adds to the data: the one new row is announced as inserted at position 2,
        // after Ann and Bo, with count 1.
        box.setDataList(listOf(RoomPersonInfo(nickname = "Cy")))
        assertEquals(listOf(2 to 1), inserts)

        val at = 1_700_000_000L
        val guilds = GuildListAdapter().apply {
            // Dawn has no game and addTime 0, so its row shows only its name.
            setDataList(listOf(GuildEntry(guildName = "Night Watch", gameName = "Legend", gameServer = "S1", addTime = at), GuildEntry(guildName = "Dawn", addTime = 0)))
        }
        // The game name and server are joined by a newline, and the time shown is addTime in
        // seconds times 1000, formatted.
        assertEquals(listOf("Legend\nS1", "Night Watch", TimeUtils.millis2String(at * 1000), "Dawn"), texts(list(guilds)))

        // The seat grid's divider: three columns 30 px apart, 20 px under every row but the last.
        val grid = list(RoomListAdapter().apply { setDataList(List(7) { RoomPersonInfo(nickname = "$it") }) }, 3)
        // A spacing of 30 px between columns and 20 px between rows, over three columns.
        grid.addItemDecoration(GridDividerMutilRow(activity, 30, 20, 0, 3))
        idle()
        val offsets = (0 until 7).map { grid.getChildAt(it) }.map { child ->
            Rect().also { grid.getDecoratedBoundsWithMargins(child, it) }.let { listOf(child.left - it.left, it.right - child.right, it.bottom - child.bottom) }
        }
        // The 30 px are split across three columns so each column carries 20 px of side offsets:
        // left offsets are 0, 10, 20 and right offsets 20, 10, 0, so each gap between neighbours
        // is 20 + 10 = 30 px.
        assertEquals(listOf(listOf(0, 20, 20), listOf(10, 10, 20), listOf(20, 0, 20)), offsets.take(3))
        // With 7 items in 3 columns, item 6 sits alone in the last row, so it has no bottom gap;
        // being in column 0, it has left 0 and right 20.
        assertEquals(listOf(0, 20, 0), offsets[6])

        // With a colour it paints the gaps between all three columns.
        val painted = mutableListOf<RectF>()
        // Records each drawRect call instead of drawing, so the painted areas can be checked.
        val canvas = object : Canvas() {
            override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) { painted.add(RectF(left, top, right, bottom)) }
        }
        GridDividerMutilRow(activity, 30, 20, Color.RED, 0, 3).onDraw(canvas, grid, RecyclerView.State())
        val (first, second, third) = (0..2).map { grid.getChildAt(it) }
        // The pixel columns at each end of the two gaps: first.right and second.left - 1 bound the
        // first gap, and second.right and third.left - 1 bound the second.
        val gapEnds = listOf(first.right, second.left - 1, second.right, third.left - 1)
        // Each end is sampled at its pixel centre on the first row's top line, and all four must
        // fall inside some painted rectangle.
        assertEquals(List(4) { true }, gapEnds.map { x -> painted.any { it.contains(x + 0.5f, first.top + 0.5f) } })
    }

    @Test
    fun theHelpersLoadImagesOverlayTheScreenAndPlayAnimations() {
        start()
        val file = File(activity.cacheDir, "head.png").apply {
            // Writes a real 8 by 8 PNG to the cache, so GlideUtils loads it from a file path.
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val image = ImageView(activity).also { activity.setContentView(FrameLayout(activity).apply { addView(it, 80, 80) }) }
        GlideUtils.setCornersImageView(activity, file.path, image, 6f)
        // Glide sets the drawable asynchronously, so the test waits for it.
        until { image.drawable != null }

        // The views currently added to the shadow window manager.
        val windows = { Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views }
        GMVirtualViewManager.attach(activity)
        val overlay = GMVirtualViewManager.getVirtualView()!!
        assertEquals(true, overlay in windows())
        GMVirtualViewManager.detach(activity)
        // Detach removes the overlay from the window and clears getVirtualView.
        assertEquals(listOf(false, null), listOf(overlay in windows(), GMVirtualViewManager.getVirtualView()))

        val animation = HyLottieAnimationView(activity).apply {
            activity.setContentView(this)
            setLottieRepeatCount(2); setMinProgress(0.5f)
            loadLocal(HyLottieAnimationView.IMAGE_FOLDER + "vroom_say.json")
        }
        // loadLocal starts playback, and the repeat count set before it is kept.
        assertEquals(listOf(true, 2), listOf(animation.isAnimating, animation.repeatCount))
        val frames = animation.composition!!.let { it.startFrame to it.endFrame }
        // minFrame is the halfway frame, truncated to a whole frame: startFrame 0 and endFrame 61
        // give 30.5, which becomes 30.
        assertEquals(((frames.first + frames.second) / 2).toInt().toFloat(), animation.minFrame)
        // A range set while it plays applies at once.
        animation.setMaxProgress(0.75f)
        // A max progress of 0.75 maps to start + 0.75 × length: for frames 0 to 61 this gives
        // 45.75, which is compared as 45.
        assertEquals((frames.first + (frames.second - frames.first) * 0.75f).toInt(), animation.maxFrame.toInt())
    }
}
