/*
 * Builds the "mine" screen. When the view is created, it inflates one tab per TabOption and one
 * row per ListOption from MinePresent. Each time the screen appears, it recolours the status bar
 * and, if the user is logged in, asks the presenter for the profile and the order counts. Results
 * come back through IMineView: the counts fill tabCounts by index, and the profile refreshes the
 * header and re-inserts the conditional rows. tabCounts is filled in onViewCreated, so counts that
 * arrive before the tabs are built are dropped.
 */
package com.valdaren.mine

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jacob.baselib.BaseTabFragment
import com.valdaren.api.entity.UserBaseInfoAggregationVO
import com.valdaren.module_core.model.HomeViewModel
import com.valdaren.module_core.model.StatusBarStatus
import com.valdaren.module_ui.utils.extensions.STATUS_BAR_HEIGHT
import com.valdaren.module_ui.utils.isLogined
import kotlinx.android.synthetic.main.fragment_mine.*
import ydk.navigation.Navigation

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 我的: the user's header, the order-status tabs with their counts and the menu rows.
 */
class MineFragment : BaseTabFragment<IMineView, MinePresent>(), IMineView {
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) = MineFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
                putString(ARG_PARAM2, param2)
            }
        }
    }

    /** The count label of each order tab, in the order of getTabsOptions. */
    private val tabCounts = ArrayList<TextView>()

    override fun getLayoutRes() = R.layout.fragment_mine

    override fun getPresent() = MinePresent()

    override fun getThis(): IMineView = this

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This adds the status bar height to the header's top padding, so the header content sits
        // below the status bar.
        llMineHeader.setPadding(llMineHeader.paddingLeft, llMineHeader.paddingTop + STATUS_BAR_HEIGHT(),
                llMineHeader.paddingRight, llMineHeader.paddingBottom)
        mPresenter.getTabsOptions().forEach { option ->
            val tab = layoutInflater.inflate(R.layout.item_mine_tab, llMineTabs, false)
            tab.findViewById<ImageView>(R.id.ivMineTabIcon).setImageResource(option.icon)
            tab.findViewById<TextView>(R.id.tvMineTabTitle).text = option.title
            // The to-pay tab shows its count as a red unread badge, the others in grey.
            tabCounts += tab.findViewById<TextView>(R.id.tvMineTabCount).apply {
                setTextColor(if (option.withUnread) Color.WHITE else Color.GRAY)
                setBackgroundColor(if (option.withUnread) Color.RED else Color.TRANSPARENT)
            }
            tab.setOnClickListener { Navigation.openRNPage(context, option.jump, option.args) }
            llMineTabs.addView(tab)
        }
        mPresenter.getListOptions().forEach { addRow(it) }
    }

    override fun onAppear() {
        // The status-bar state is published through the activity-scoped HomeViewModel; without an
        // attached activity, the assignment is skipped.
        activity?.let { ViewModelProvider(it)[HomeViewModel::class.java] }
                ?.barStatus?.value = StatusBarStatus(true, false, Color.parseColor("#FD602E"))
        if (isLogined()) {
            mPresenter.fetchNewInfo()
            mPresenter.fetchOrderInfo()
        }
    }

    override fun onDisappear() {
    }

    override fun onNoticeNumRefresh(data: List<Int>) {
        // Index i follows the tab order. getOrNull drops counts beyond the number of tabs. For
        // example, [2,0,1,0] shows "2" on to-pay and "1" on to-use, and makes the other labels
        // INVISIBLE so the tabs keep their size.
        data.forEachIndexed { i, num ->
            tabCounts.getOrNull(i)?.apply {
                text = num.toString()
                visibility = if (num > 0) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Fills the header. A user with an invite code gets the invite-code row; a tagged user
     * (userTag > 0) gets the row of the customers linked to them.
     */
    override fun onNewInfoLoaded(data: UserBaseInfoAggregationVO) {
        sdMineAvatar.setImageURI(data.userImg)
        tvMineNickName.text = data.userNickName
        val tagged = (data.userTag ?: 0) > 0
        // A null userTag gives the text "标签 null", but tagged is then false, so the label is
        // hidden.
        tvMineTag.text = "标签 ${data.userTag}"
        tvMineTag.visibility = if (tagged) View.VISIBLE else View.GONE
        val code = data.inviteCode
        tvMineInviteCode.text = "邀请码：$code"
        tvMineInviteCode.visibility = if (code.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Conditional rows are removed and put back at their preferPosition, lower positions first.
        llMineList.findViewById<View>(R.id.invite_code_id)?.let { llMineList.removeView(it) }
        llMineList.findViewById<View>(R.id.my_spread_id)?.let { llMineList.removeView(it) }
        // With the base rows [address, settings], the invite row goes in at 1, giving [address,
        // invite, settings], and the spread row at 2 gives [address, invite, spread, settings].
        // Without a code, the spread row's 2 equals childCount, so it lands last.
        if (!code.isNullOrEmpty()) addRow(mPresenter.getInvitationCodeItem(code))
        if (tagged) addRow(mPresenter.getMineSpreadItem())
    }

    private fun addRow(option: ListOption) {
        val row = layoutInflater.inflate(R.layout.item_mine_row, llMineList, false)
        row.findViewById<ImageView>(R.id.ivMineRowIcon).setImageResource(option.icon)
        row.findViewById<TextView>(R.id.tvMineRowTitle).text = option.title
        // The specified id is what onNewInfoLoaded later searches for when it removes the row.
        if (option.specifyId != -1) row.id = option.specifyId
        row.setOnClickListener { Navigation.openRNPage(context, option.jump, option.args) }
        val count = llMineList.childCount
        // A preferPosition outside 0..childCount, including the default -1, appends the row at the
        // end.
        llMineList.addView(row, if (option.preferPosition in 0..count) option.preferPosition else count)
    }
}
