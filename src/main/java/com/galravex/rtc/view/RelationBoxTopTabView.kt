/*
 * A three-tab header (box, guild, organize) that highlights one tab and reports taps to a
 * ClickListener. Position 0 selects box, 1 selects guild and any other value selects organize.
 * Each select method resets all three backgrounds and label colours, so exactly one tab looks
 * selected. mIsShowBoxRoom decides whether the standalone box tab may show, and mIsHaveBoxRoom
 * switches to a layout where the box tab is hidden and ivTabBoxAndGuild plus tvTabAndBox appear.
 * setShowBoxTab ignores mIsHaveBoxRoom, so calling it with true after such a selection shows the
 * box tab again.
 */
package com.galravex.rtc.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravex.rtc.view.databinding.ViewRelationBoxTabBinding

class RelationBoxTopTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val mBinding: ViewRelationBoxTabBinding

    /**
     * Null until setOnClickListener is called; taps still move the highlight without it.
     */
    private var mOnClick: ClickListener? = null
    /**
     * 0 box, 1 guild, anything else organize.
     */
    private var mPosition: Int = 0
    private var mIsShowBoxRoom = false
    /**
     * Set only by the two-argument setSelectPosition and reused by the one-argument overload.
     */
    private var mIsHaveBoxRoom = false

    init {
        mBinding = ViewRelationBoxTabBinding.inflate(LayoutInflater.from(context), this, true)
        // Set before initView so the guild tab is selected first.
        mPosition = 1
        initView()
    }

    fun setShowBoxTab(isShowBoxRoom: Boolean) {
        mIsShowBoxRoom = isShowBoxRoom
        if (mIsShowBoxRoom) {
            mBinding.clVoiceBox.visibility = View.VISIBLE
        } else {
            mBinding.clVoiceBox.visibility = View.GONE
        }
    }

    /**
     * Uses the stored mIsHaveBoxRoom; when both flags are false the box tab's visibility is left
     * as it was.
     */
    fun setSelectPosition(position: Int) {
        mPosition = position
        if (mIsHaveBoxRoom) {
            mBinding.clVoiceBox.visibility = View.GONE
            mBinding.ivTabBoxAndGuild.visibility = View.VISIBLE
            mBinding.tvTabAndBox.visibility = View.VISIBLE
        } else {
            if (mIsShowBoxRoom) {
                mBinding.clVoiceBox.visibility = View.VISIBLE
            }
            mBinding.ivTabBoxAndGuild.visibility = View.GONE
            mBinding.tvTabAndBox.visibility = View.GONE
        }
        when (mPosition) {
            0 -> {
                selectBox()
            }
            1 -> {
                selectGuild()
            }
            else -> {
                selectOrganize()
            }
        }
    }

    /**
     * Unlike the one-argument overload, with isHaveBoxRoom true the box tab is hidden only when
     * mIsShowBoxRoom is true; otherwise its visibility is unchanged.
     */
    fun setSelectPosition(position: Int, isHaveBoxRoom: Boolean) {
        mPosition = position
        mIsHaveBoxRoom = isHaveBoxRoom
        if (mIsHaveBoxRoom) {
            if (mIsShowBoxRoom){
                mBinding.clVoiceBox.visibility = View.GONE
            }
            mBinding.ivTabBoxAndGuild.visibility = View.VISIBLE
            mBinding.tvTabAndBox.visibility = View.VISIBLE
        } else {
            if (mIsShowBoxRoom) {
                mBinding.clVoiceBox.visibility = View.VISIBLE
            }
            mBinding.ivTabBoxAndGuild.visibility = View.GONE
            mBinding.tvTabAndBox.visibility = View.GONE
        }
        when (mPosition) {
            0 -> {
                selectBox()
            }
            1 -> {
                selectGuild()
            }
            else -> {
                selectOrganize()
            }
        }
    }

    private fun initView() {
        when (mPosition) {
            0 -> {
                selectBox()
            }
            1 -> {
                selectGuild()
            }
            else -> {
                selectOrganize()
            }
        }
        // Each handler updates the highlight first and then notifies the listener, so the view
        // stays consistent whether or not a listener is set.
        mBinding.clVoiceBox.setOnClickListener(ClickProxy {
            selectBox()
            mOnClick?.onSelectBox()
        })
        mBinding.clVoiceGuild.setOnClickListener(ClickProxy {
            selectGuild()
            mOnClick?.onSelectGuild()
        })
        mBinding.clVoiceOrganize.setOnClickListener(ClickProxy {
            selectOrganize()
            mOnClick?.onSelectOrganize()
        })
    }

    /**
     * ivTabBoxAndGuild gets the white icon only in selectGuild; box and organize both use
     * ic_voice_relation.
     */
    private fun selectBox() {
        mBinding.clVoiceBox.setBackgroundResource(R.drawable.shape_top_tab_selected)
        mBinding.clVoiceGuild.background = null
        mBinding.clVoiceOrganize.background = null
        mBinding.ivTabBoxAndGuild.setBackgroundResource(R.mipmap.ic_voice_relation)
        // The selected label takes #FDD131 and the others #99FFFFFF; tvTabAndBox gets the selected
        // colour only together with the guild tab.
        mBinding.tvTabBox.setTextColor(Color.parseColor("#FDD131"))
        mBinding.tvTabGuild.setTextColor(Color.parseColor("#99FFFFFF"))
        mBinding.tvTabAndBox.setTextColor(Color.parseColor("#99FFFFFF"))
        mBinding.tvVoiceOrganize.setTextColor(Color.parseColor("#99FFFFFF"))
    }

    private fun selectGuild() {
        mBinding.clVoiceBox.background = null
        mBinding.clVoiceGuild.setBackgroundResource(R.drawable.shape_top_tab_selected)
        mBinding.clVoiceOrganize.background = null
        mBinding.tvTabBox.setTextColor(Color.parseColor("#99FFFFFF"))
        mBinding.tvTabGuild.setTextColor(Color.parseColor("#FDD131"))
        mBinding.tvTabAndBox.setTextColor(Color.parseColor("#FDD131"))
        mBinding.tvVoiceOrganize.setTextColor(Color.parseColor("#99FFFFFF"))
        mBinding.ivTabBoxAndGuild.setBackgroundResource(R.mipmap.ic_voice_relation_white)
    }

    private fun selectOrganize() {
        mBinding.clVoiceBox.background = null
        mBinding.clVoiceGuild.background = null
        mBinding.clVoiceOrganize.setBackgroundResource(R.drawable.shape_top_tab_selected)
        mBinding.tvTabBox.setTextColor(Color.parseColor("#99FFFFFF"))
        mBinding.tvTabGuild.setTextColor(Color.parseColor("#99FFFFFF"))
        mBinding.tvTabAndBox.setTextColor(Color.parseColor("#99FFFFFF"))
        mBinding.tvVoiceOrganize.setTextColor(Color.parseColor("#FDD131"))
        mBinding.ivTabBoxAndGuild.setBackgroundResource(R.mipmap.ic_voice_relation)
    }

    /**
     * Overloads View.setOnClickListener by parameter type; it only stores the tab listener,
     * replacing any earlier one, and does not make the whole view clickable.
     */
    fun setOnClickListener(onClick: ClickListener) {
        mOnClick = onClick
    }

    interface ClickListener {
        fun onSelectBox()

        fun onSelectGuild()

        fun onSelectOrganize()
    }

}
