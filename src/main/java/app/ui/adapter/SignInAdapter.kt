/*
 * Renders the days of a sign-in activity as a multi-type RecyclerView list, picking a layout and
 * binder from each ActivitySignInBean's itemType. Past days show a signed, make-up or missed icon.
 * Today and future days show the daily reward plus any continuous or cumulative award reached on
 * that day. Reward rules come from ruleInfo and the user's progress from activityDetail, two
 * lateinit fields the caller must set before any type 1, 2 or 3 item binds. Binders write
 * actionType onto the bean: 1 for an unsigned today and 2 for a past day eligible for a make-up
 * sign-in.
 */
package app.ui.adapter

import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.channel.DurationUtils
import app.utils.ImageViewUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.dao.model.response.user.ActivityDetail
import com.dravator.basic.dao.model.response.user.ActivitySignInBean
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean
import com.dravator.basic.me.R
import java.util.Calendar
import java.util.Date

class SignInAdapter() : BaseMultiItemQuickAdapter<ActivitySignInBean, XYBaseViewHolder>(null) {
    /**
     * Read by bindPastItem, bindTodayItem and bindUnsignedItem. Binding those item types before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var activityDetail: ActivityDetail
    /**
     * Read directly by findContinueSignAward and used as an apply receiver in the binders. Inside
     * activityDetail.apply, the name ruleInfo resolves to a ruleInfo member of ActivityDetail
     * first, if that class has one.
     */
    lateinit var ruleInfo: ActivitySignInRuleBean.RuleInfoBean

    /**
     * Types 0 and 4 share the not-started layout and binder. Every layout must contain tv_date,
     * because convert sets it for all types.
     */
    init {
        addItemType(0, R.layout.list_item_sign_in_not_started)
        addItemType(1, R.layout.list_item_sign_in_past)
        addItemType(2, R.layout.list_item_today_sign_in)
        addItemType(3, R.layout.list_item_future_unsigned)
        addItemType(4, R.layout.list_item_sign_in_not_started)
    }

    /**
     * Sets the short date first for every type, and the not-started and today binders may then
     * overwrite tv_date. An itemType outside 0 to 4 gets only the date.
     */
    override fun convert(holder: XYBaseViewHolder, item: ActivitySignInBean) {
        holder.getTextView(R.id.tv_date).text = DurationUtils.formatShortDate(item.date)
        when (item.itemType) {
            0 -> bindNotStartedItem(holder, item)
            1 -> bindPastItem(holder, item)
            2 -> bindTodayItem(holder, item)
            3 -> bindUnsignedItem(holder, item)
            4 -> bindNotStartedItem(holder, item)
        }
    }


    /**
     * Returns the first award whose signDays equals currentSignDays exactly. It returns null when
     * the list is null, empty or has no match, so counts between two milestones yield nothing. For
     * example, with signDays 3 and 7, a count of 5 returns null.
     */
    private fun findContinueSignAward(currentSignDays: Int): ActivitySignInRuleBean.RuleInfoBean.ContinueSignAwardListBean? {
        // Iterates in list order, so when two entries share signDays the earlier one wins.
        ruleInfo.continueSignAwardList?.forEach {
            if (currentSignDays == it.signDays) {
                return it
            }
        }
        return null
    }

    /**
     * Binds a future day. It first resets the title and reward views, which a recycled holder may
     * still carry from another day. It then shows the daily reward, if any, and the award whose
     * count matches the projected count computed below.
     */
    private fun bindUnsignedItem(
        helper: XYBaseViewHolder,
        bean: ActivitySignInBean
    ) {
        // The title starts as the plain sign label, tinted color_unsigned on the unsigned oval;
        // the award branches below overwrite parts of this.
        val tvSignInTitle = helper.getTextView(R.id.tv_sign_in_title)
        val tvMultipleRewards = helper.getTextView(R.id.tv_multiple_rewards)
        tvSignInTitle.text = tvSignInTitle.context.getString(R.string.string_sign)
        ImageViewUtils.setTint(
            tvSignInTitle,
            ContextCompat.getColor(
                tvSignInTitle.context,
                R.color.color_unsigned
            )
        )
        tvSignInTitle.background =
            ContextCompat.getDrawable(
                tvSignInTitle.context,
                R.drawable.shape_oval_unsigned
            )
        // 30dp is the default width. Award types 4 and 5 change the width and remove the oval
        // background.
        tvSignInTitle.layoutParams.width = DensityUtils.dpToPx(
            tvSignInTitle.context,
            30F
        ).toInt()
        // Cleared on every bind so a recycled row shows no other day's award when this day reaches
        // none.
        tvMultipleRewards.text = ""
        // Unqualified names below, such as perSignAward or currentSign, resolve against ruleInfo
        // first, then activityDetail, then the adapter.
        activityDetail.apply {
            ruleInfo.apply {
                if (perSignAward == 1) {
                    // Type 1 shows perSignIntegralCount through add_score, 2 luck_draw, 3 voucher,
                    // 4 preferential_purchase and 5 perSignCoinCount through coin_num_format. Any
                    // other value leaves the default sign label.
                    when (perSignAwardType) {
                        1 -> tvSignInTitle.text =
                            tvSignInTitle.context.getString(
                                R.string.add_score,
                                perSignIntegralCount
                            )
                        2 -> tvSignInTitle.text =
                            tvSignInTitle.context.getString(R.string.luck_draw)
                        3 -> tvSignInTitle.text =
                            tvSignInTitle.context.getString(R.string.voucher)
                        // Types 4 and 5 set their label and remove the oval background, leaving
                        // the unsigned tint in place.
                        4 -> {
                            tvSignInTitle.layoutParams.width = DensityUtils.dpToPx(
                                tvSignInTitle.context,
                                50F
                            ).toInt()
                            tvSignInTitle.layoutParams.width =
                                DensityUtils.dpToPx(
                                    tvSignInTitle.context,
                                    40F
                                ).toInt()
                            tvSignInTitle.text =
                                tvSignInTitle.context.getString(R.string.preferential_purchase)
                            tvSignInTitle.background =
                                null
                        }
                        5 -> {
                            tvSignInTitle.layoutParams.width = DensityUtils.dpToPx(
                                tvSignInTitle.context,
                                50F
                            ).toInt()
                            tvSignInTitle.layoutParams.width =
                                DensityUtils.dpToPx(
                                    tvSignInTitle.context,
                                    40F
                                ).toInt()
                            tvSignInTitle.text =
                                tvSignInTitle.context.getString(
                                    R.string.coin_num_format,
                                    perSignCoinCount
                                )
                            tvSignInTitle.background =
                                null
                        }
                    }
                }

                if (continueSignAward == 1) {
                    val daysFromToday = DurationUtils.daysBetween(
                        Calendar.getInstance().time,
                        bean.date
                    )
                    // Projects the count this day would reach. It takes continuityDays for
                    // continueSignType 1 and cumulativeDays otherwise, adds daysFromToday, and
                    // adds 1 more when currentSign is not 1. For example, continuityDays 4, a date
                    // 2 days ahead and today unsigned give 4 + 2 + 1 = 7; with currentSign 1 the
                    // result is 6.
                    val findContinueSignAward: ActivitySignInRuleBean.RuleInfoBean.ContinueSignAwardListBean? =
                        if (continueSignType == 1) findContinueSignAward(
                            continuityDays + daysFromToday + if (currentSign == 1) 0 else 1
                        )
                        else findContinueSignAward(
                            cumulativeDays + daysFromToday + if (currentSign == 1) 0 else 1
                        )


                    // A null result means this day hits no milestone, so only the daily reward, if
                    // any, stays shown.
                    if (findContinueSignAward != null) {
                        //没有每日签到奖励时，连续签到奖励显示在标题上
                        val supplementation = (perSignAward == 0)

                        // Each award type builds its text from its own field: awardIntegralCount
                        // for type 1 and awardCoinCount for type 5. Types 4 and 5 placed in the
                        // title also reset the width and drop the background, as the daily branch
                        // does.
                        when (findContinueSignAward.awardType) {
                            1 -> {
                                val text =
                                    context.getString(
                                        R.string.add_score,
                                        findContinueSignAward.awardIntegralCount
                                    )
                                if (supplementation) {
                                    tvSignInTitle.text = text
                                } else {
                                    tvMultipleRewards.text = text
                                }
                            }
                            2 -> {
                                val text = context.getString(R.string.luck_draw)
                                if (supplementation) {
                                    tvSignInTitle.text = text
                                } else {
                                    tvMultipleRewards.text = text
                                }
                            }
                            3 -> {
                                val text = context.getString(R.string.voucher)
                                if (supplementation) {
                                    tvSignInTitle.text = text
                                } else {
                                    tvMultipleRewards.text = text
                                }
                            }
                            4 -> {
                                val text = context.getString(R.string.preferential_purchase)
                                if (supplementation) {
                                    tvSignInTitle.text = text
                                    tvSignInTitle.layoutParams.width = DensityUtils.dpToPx(
                                        tvSignInTitle.context,
                                        50F
                                    ).toInt()
                                    tvSignInTitle.layoutParams.width =
                                        DensityUtils.dpToPx(
                                            tvSignInTitle.context,
                                            40F
                                        ).toInt()
                                    tvSignInTitle.background =
                                        null
                                } else {
                                    tvMultipleRewards.text = text
                                }

                            }
                            // Coin awards use coin_num_format in the title and coin_num in the
                            // rewards line.
                            5 -> {
                                if (supplementation) {
                                    val text = context.getString(
                                        R.string.coin_num_format,
                                        findContinueSignAward.awardCoinCount
                                    )
                                    tvSignInTitle.text = text
                                    tvSignInTitle.layoutParams.width = DensityUtils.dpToPx(
                                        tvSignInTitle.context,
                                        50F
                                    ).toInt()
                                    tvSignInTitle.layoutParams.width =
                                        DensityUtils.dpToPx(
                                            tvSignInTitle.context,
                                            40F
                                        ).toInt()
                                    tvSignInTitle.background =
                                        null
                                } else {
                                    val text = context.getString(
                                        R.string.coin_num,
                                        findContinueSignAward.awardCoinCount
                                    )
                                    tvMultipleRewards.text = text
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Changes only tv_date. It shows the today label when bean.date and the current time format to
     * the same full date, and otherwise the short date. Uses neither lateinit field, so types 0
     * and 4 can bind before those fields are set.
     */
    private fun bindNotStartedItem(
        helper: XYBaseViewHolder,
        bean: ActivitySignInBean
    ) {
        helper.getTextView(R.id.tv_date).text = if (TextUtils.equals(
                DurationUtils.formatFullDate(bean.date),
                DurationUtils.formatFullDate(Date(System.currentTimeMillis()))
            )
        ) {
            helper.context.getString(R.string.today)
        } else {
            DurationUtils.formatShortDate(bean.date)
        }
    }

    /**
     * Binds a past day to one of three icons in iv_img: signed, make-up sign-in or missed.
     */
    private fun bindPastItem(
        helper: XYBaseViewHolder,
        bean: ActivitySignInBean
    ) {
        activityDetail.apply {
            //是否是已签到的日期
            var isSignInDate = false
            // Scans every cycle's signDateList for this day formatted as yyyy-MM-dd.
            // TextUtils.equals needs an exact string match, so a stored date in any other format
            // does not count as signed.
            cycleList?.forEach { cycle ->
                cycle.signDateList?.forEach { signDate ->
                    if (TextUtils.equals(signDate, DurationUtils.formatDate(bean.date, "yyyy-MM-dd"))) {
                        isSignInDate = true
                    }
                }
            }
            // Once a date is found signed, the make-up checks are skipped.
            if (isSignInDate) {
                helper.setImgViewResource(R.id.iv_img, R.drawable.ic_past_signed_in)
            } else {
                ruleInfo.apply {
                    //只有在活动有效期内的日期才能补签
                    val isInValidPeriod =
                        (bean.date.time > DurationUtils.parseDateMillis(activityDetail.currentStartDate) && bean.date.time <
                                DurationUtils.parseDateMillis(activityDetail.currentEndDate))
                    // A make-up sign-in needs all four conditions. The date must be strictly after
                    // currentStartDate and before currentEndDate in milliseconds, repairSignOpen
                    // must be 1, perDayIntegralRepairMaxCount - repairSignNum must be above zero,
                    // and at most repairSignRangeDays may have passed since the date. For example,
                    // a maximum of 3 with 3 used leaves 0, so the missed icon shows.
                    if (isInValidPeriod && repairSignOpen == 1 && perDayIntegralRepairMaxCount - repairSignNum > 0 &&
                        DurationUtils.daysBetween(
                            bean.date,
                            Calendar.getInstance().time
                        ) <= repairSignRangeDays
                    ) {
                        // Writes actionType 2 onto the list item itself while binding, so the
                        // value exists only after the row has been bound.
                        bean.actionType = 2
                        helper.setImgViewResource(R.id.iv_img, R.drawable.ic_supplementary_sign_in)
                    } else {
                        helper.setImgViewResource(R.id.iv_img, R.drawable.ic_missing_sign_in)
                    }
                }
            }
        }
    }

    /**
     * Binds today's cell. It resets size, label, tint and background for recycled holders, then
     * branches on currentSign: 0 shows the sign-in prompt with rewards, and any other value shows
     * the signed-in drawable.
     */
    private fun bindTodayItem(
        helper: XYBaseViewHolder,
        bean: ActivitySignInBean
    ) {
        helper.getTextView(R.id.tv_date).text = context.getString(R.string.today)
        val tvSignInTitle = helper.getTextView(R.id.tv_sign_in_title)
        val tvMultipleRewards = helper.getTextView(R.id.tv_multiple_rewards)
        // Both width and height are reset to 30dp here, whereas the future binder resets only the
        // width.
        tvSignInTitle.layoutParams.width = DensityUtils.dpToPx(
            tvSignInTitle.context,
            30F
        ).toInt()
        tvSignInTitle.layoutParams.height =
            DensityUtils.dpToPx(
                tvSignInTitle.context,
                30F
            ).toInt()
        // The title starts as the sign label, tinted color_today_sign_in on a white oval, with the
        // rewards line empty.
        tvSignInTitle.text = tvSignInTitle.context.getString(R.string.string_sign)
        ImageViewUtils.setTint(
            tvSignInTitle,
            ContextCompat.getColor(
                tvSignInTitle.context,
                R.color.color_today_sign_in
            )
        )
        tvSignInTitle.background =
            ContextCompat.getDrawable(
                tvSignInTitle.context,
                R.drawable.shape_oval_white
            )
        tvMultipleRewards.text = ""
        activityDetail.apply {
            // actionType 1 is written only in this branch, marking today as still open for
            // sign-in.
            if (currentSign == 0) {
                bean.actionType = 1
                ruleInfo.apply {
                    if (perSignAward == 1) {
                        // Uses the same type codes and count fields as bindUnsignedItem.
                        when (perSignAwardType) {
                            1 -> tvSignInTitle.text =
                                tvSignInTitle.context.getString(
                                    R.string.add_score,
                                    perSignIntegralCount
                                )
                            2 -> tvSignInTitle.text =
                                tvSignInTitle.context.getString(R.string.luck_draw)
                            3 -> tvSignInTitle.text =
                                tvSignInTitle.context.getString(R.string.voucher)
                            4 -> {
                                tvSignInTitle.layoutParams.width = DensityUtils.dpToPx(
                                    tvSignInTitle.context,
                                    50F
                                ).toInt()
                                tvSignInTitle.layoutParams.width =
                                    DensityUtils.dpToPx(
                                        tvSignInTitle.context,
                                        40F
                                    ).toInt()
                                tvSignInTitle.text =
                                    tvSignInTitle.context.getString(R.string.preferential_purchase)
                                // Types 4 and 5 replace the tint set above with white and remove
                                // the oval background.
                                ImageViewUtils.setTint(
                                    tvSignInTitle,
                                    ContextCompat.getColor(
                                        tvSignInTitle.context,
                                        R.color.white
                                    )
                                )
                                tvSignInTitle.background =
                                    null
                            }
                            5 -> {
                                tvSignInTitle.layoutParams.width = DensityUtils.dpToPx(
                                    tvSignInTitle.context,
                                    50F
                                ).toInt()
                                tvSignInTitle.layoutParams.width =
                                    DensityUtils.dpToPx(
                                        tvSignInTitle.context,
                                        40F
                                    ).toInt()
                                tvSignInTitle.text =
                                    tvSignInTitle.context.getString(
                                        R.string.coin_num_format,
                                        perSignCoinCount
                                    )
                                ImageViewUtils.setTint(
                                    tvSignInTitle,
                                    ContextCompat.getColor(
                                        tvSignInTitle.context,
                                        R.color.white
                                    )
                                )
                                tvSignInTitle.background =
                                    null
                            }
                        }
                    }
                    // Adds one to continuityDays or cumulativeDays, giving the count once today is
                    // signed. For example, continuityDays 6 with an award at signDays 7 shows that
                    // award today. With no entry for 7, nothing extra shows.
                    if (continueSignAward == 1) {
                        val findContinueSignAward: ActivitySignInRuleBean.RuleInfoBean.ContinueSignAwardListBean? =
                            if (continueSignType == 1) findContinueSignAward(continuityDays + 1)
                            else findContinueSignAward(
                                cumulativeDays + 1
                            )
                        if (findContinueSignAward != null) {
                            //没有每日签到奖励时，连续签到奖励显示在标题上
                            val supplementation = (perSignAward == 0)

                            // Mirrors the future binder's award switch, except that types 4 and 5
                            // in the title are tinted white and type 5 uses coin_num wherever it
                            // goes.
                            when (findContinueSignAward.awardType) {
                                1 -> {
                                    val text =
                                        context.getString(
                                            R.string.add_score,
                                            findContinueSignAward.awardIntegralCount
                                        )
                                    if (supplementation) {
                                        tvSignInTitle.text = text
                                    } else {
                                        tvMultipleRewards.text = text
                                    }
                                }
                                2 -> {
                                    val text = context.getString(R.string.luck_draw)
                                    if (supplementation) {
                                        tvSignInTitle.text = text
                                    } else {
                                        tvMultipleRewards.text = text
                                    }
                                }
                                3 -> {
                                    val text = context.getString(R.string.voucher)
                                    if (supplementation) {
                                        tvSignInTitle.text = text
                                    } else {
                                        tvMultipleRewards.text = text
                                    }
                                }
                                4 -> {
                                    val text = context.getString(R.string.preferential_purchase)
                                    if (supplementation) {
                                        tvSignInTitle.text = text
                                        tvSignInTitle.layoutParams.width = DensityUtils.dpToPx(
                                            tvSignInTitle.context,
                                            50F
                                        ).toInt()
                                        tvSignInTitle.layoutParams.width =
                                            DensityUtils.dpToPx(
                                                tvSignInTitle.context,
                                                40F
                                            ).toInt()
                                        ImageViewUtils.setTint(
                                            tvSignInTitle,
                                            ContextCompat.getColor(
                                                tvSignInTitle.context,
                                                R.color.white
                                            )
                                        )
                                        tvSignInTitle.background =
                                            null
                                    } else {
                                        tvMultipleRewards.text = text
                                    }

                                }
                                5 -> {
                                    val text = context.getString(
                                        R.string.coin_num,
                                        findContinueSignAward.awardCoinCount
                                    )
                                    if (supplementation) {
                                        tvSignInTitle.text = text
                                        tvSignInTitle.layoutParams.width = DensityUtils.dpToPx(
                                            tvSignInTitle.context,
                                            50F
                                        ).toInt()
                                        tvSignInTitle.layoutParams.width =
                                            DensityUtils.dpToPx(
                                                tvSignInTitle.context,
                                                40F
                                            ).toInt()
                                        ImageViewUtils.setTint(
                                            tvSignInTitle,
                                            ContextCompat.getColor(
                                                tvSignInTitle.context,
                                                R.color.white
                                            )
                                        )
                                        tvSignInTitle.background =
                                            null
                                    } else {
                                        tvMultipleRewards.text = text
                                    }
                                }
                            }
                        }
                    }

                }
            } else {
                // Both texts are cleared and the title background becomes the signed-in drawable,
                // with no reward lookup.
                tvMultipleRewards.text = ""
                tvSignInTitle.text = ""
                tvSignInTitle.background = ContextCompat.getDrawable(
                    tvSignInTitle.context,
                    R.drawable.ic_activity_signed_in
                )
            }
        }
    }
}
