/*
 * Static helpers for the community style 1 screens. They open pages through Go2Util, style
 * TextViews with marquee scrolling or badge images placed in front of a title, and format
 * second-based timestamps. Other helpers read "attrs/..." values from a module configuration map
 * to decide flags, column ids and which fragment class to build, or build a fragment by reflection
 * from a page key.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.ModCommunityStyle1AnchorFragment;
import com.zenbefen.android.factory.ModCommunityStyle1CircleFragment;
import com.zenbefen.android.factory.ModCommunityStyle1ForumFragment;
import com.zenbefen.android.factory.ModCommunityStyle1LifeFragment;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityStyle1Util extends CommunityCommonUtil {
    public static void goToHomePage(Context context, String moduleType, Bundle bundle) {
        // Opens the "CommunityHomePage" detail page for moduleType and passes null for the third
        // argument.
        Go2Util.startDetailActivity(context, moduleType, "CommunityHomePage", null, bundle);
    }

    public static void goCircleForumDetail(Context context, String mDetailPageType, Bundle bundle) {
        // Joins the caller's detail page type with "ModCommunityStyle1AnchorDetail" into a
        // template, then navigates to it with empty strings for the two middle arguments and the
        // caller's bundle.
        String tpl = Go2Util.join(mDetailPageType, "ModCommunityStyle1AnchorDetail", null);
        Go2Util.goTo(context, tpl, "", "", bundle);
    }

    /**
     * 文本滚动
     */
    public static void setTextMarquee(TextView mTextView) {
        // A marquee scrolls only on a single-line TextView that is selected or focused, so these
        // settings are applied together. A null view is ignored.
        if (mTextView == null) return;
        mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTextView.setSingleLine(true);
        mTextView.setSelected(true);
        mTextView.setFocusable(true);
        mTextView.setFocusableInTouchMode(true);
    }


    /**
     * Collects every installed package name into a list and tests whether it holds packageName. If
     * the package manager returns null, the list stays empty and the result is false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }

        //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }


    /**
     * Treats datetime as a timestamp in seconds: appending "000" turns it into milliseconds (for
     * example "12" becomes 12000) before it is formatted as yyyy-MM-dd. Input that fails to parse,
     * such as null or letters, is returned unchanged because the NumberFormatException is
     * swallowed.
     */
    public static String getFormatTime(String datetime) {
        try {
            datetime = DataConvertUtil.getRefrshTime(Long.parseLong(
                    datetime + "000"), "yyyy-MM-dd");
        } catch (NumberFormatException e) {
        }
        return datetime;
    }

    /**
     * 详情页标题标识
     *
     * @param mContentText
     * @param mCommunityBean
     */
    public static void setBBSContent(Context mContext, TextView mContentText, CommunityDataBean
            mCommunityBean) {
        // Each badge is shown only when its field equals exactly "1"; any other value, including
        // empty or null, counts as false. mCommunityBean must be non-null whenever a TextView is
        // given.
        if (mContentText != null) {
            setIdentification(mContext, mContentText, mCommunityBean.getTitle(),
                    !TextUtils.isEmpty(mCommunityBean.getIs_essence()) && TextUtils.equals("1",
                            mCommunityBean.getIs_essence())
                    , !TextUtils.isEmpty(mCommunityBean.getIs_hot()) && TextUtils.equals("1",
                            mCommunityBean.getIs_hot()), !TextUtils.isEmpty(mCommunityBean.getIs_top()) &&
                            TextUtils.equals("1", mCommunityBean.getIs_top()));
        }
    }

    /**
     * 文本标识
     *
     * @param itemView
     * @param title        文本内容
     * @param isEssence    精华
     * @param isFever      热贴
     * @param isTop        置顶
     */
    private static void setIdentification(Context mContext, TextView itemView, String title, boolean isEssence,
                                          boolean isFever, boolean isTop) {
        // Adds one two-character placeholder ". " per enabled badge, in the fixed order essence,
        // hot, top. The matching ImageSpan is added in the same order, so entry i of spanList
        // belongs to placeholder i.
        List<ImageSpan> spanList = new ArrayList<>();
        String insertContent = "";
        if(isEssence) {
            insertContent += ". ";
            spanList.add(SpannableStringUtil.getImageSpan(mContext, R.drawable.community_post_jing));
        }
        if(isFever) {
            insertContent += ". ";
            spanList.add(SpannableStringUtil.getImageSpan(mContext, R.drawable.community_post_hot));
        }
        if(isTop) {
            insertContent += ". ";
            spanList.add(SpannableStringUtil.getImageSpan(mContext, R.drawable.community_post_ding));
        }
        // With essence and top set, the text starts ". . " and spans cover characters 0 and 2.
        // Each image replaces a dot, and the following space separates it from the next badge or
        // the title.
        SpannableString ss = new SpannableString(insertContent + title);
        for(int i = 0 ; i < spanList.size() ; i++) {
            ImageSpan imageSpan = spanList.get(i);
            //最后 i*2是图片开始位置，i*2+1是图片结束位置，如果不用i，那么背景图片就会重叠出现，所以i*2。
            ss.setSpan(imageSpan, i * 2, i * 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        itemView.setText(ss);
    }

    /**
     * 是否显示发布出口
     *
     * @param map
     * @return
     */
    public static boolean isShowPostEntry(Map<String, String> map) {
        // A missing attribute falls back to "0" before it is converted to a boolean.
        return ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(map, "attrs/showPostEntry",
                "0"));
    }


    /**
     * 获取指定tag信息链接对应栏目ID
     *
     * @param map
     * @return
     */
    public static HashMap<String, String> getTagColumns(Map<String, String> map) {
        // Parses attrs/columnSet as comma-separated key=value pairs, then fills five fixed keys
        // from string resources wherever they are absent or empty.
        HashMap<String, String> mColumns = new HashMap<>();
        String columnSet = ConfigureUtils.getMultiValue(map, "attrs/columnSet", "");
        if (!TextUtils.isEmpty(columnSet)) {
            String[] arr = columnSet.split(",");
            // A single entry without a comma, such as "life=5", is read as one entry.
            if (arr.length > 0) {
                for (String str : arr) {
                    // A piece without exactly one '=' is skipped, and a repeated key keeps its
                    // last value: "life=5,bad,life=6" gives life=6.
                    String[] cArr = str.split("=");
                    if (cArr.length == 2) {
                        mColumns.put(cArr[0], cArr[1]);
                    }
                }
            }
        }
        // These defaults ensure the returned map always has life, community, message, mine and
        // hotshot entries, whatever columnSet contained.
        if (TextUtils.isEmpty(mColumns.get("life"))) {
            mColumns.put("life", Util.getString(R.string.community_life_default));
        }
        if (TextUtils.isEmpty(mColumns.get("community"))) {
            mColumns.put("community", Util.getString(R.string.community_community_default));
        }
        if (TextUtils.isEmpty(mColumns.get("message"))) {
            mColumns.put("message", Util.getString(R.string.community_message_default));
        }
        if (TextUtils.isEmpty(mColumns.get("mine"))) {
            mColumns.put("mine", Util.getString(R.string.community_mine_default));
        }
        if (TextUtils.isEmpty(mColumns.get("hotshot"))) {
            mColumns.put("hotshot", Util.getString(R.string.community_hotshot_default));
        }
        return mColumns;
    }


    //生活首页的样式
    public static Fragment getLifePage(Map<String, String> map, Bundle bundle) {
        // A homePageType of 1 selects the circle fragment. Any other value, including the "0"
        // default for a missing attribute, selects the life fragment.
        int homePageType = ConvertUtils.toInt(ConfigureUtils.getMultiValue(map, "attrs/homePageType", "0"));
        if (homePageType == 1) {
            return new ModCommunityStyle1CircleFragment(bundle);
        }
        return new ModCommunityStyle1LifeFragment(bundle);
    }

    //社区版块列表的样式
    public static Fragment getCommunityPage(Map<String, String> map, Bundle bundle) {
        // A forumListType of 1 selects the anchor fragment. Any other value, including the default
        // "0", selects the forum fragment.
        int forumListType = ConvertUtils.toInt(ConfigureUtils.getMultiValue(map, "attrs/forumListType", "0"));
        if (forumListType==1){
            return new ModCommunityStyle1AnchorFragment(bundle);
        }
        return new ModCommunityStyle1ForumFragment(bundle);
    }



    public static Fragment getFragment(String page_key, Bundle bundle) {
        // Builds the class name "com.zenbefen.android.factory.<page_key>Fragment". An empty or null
        // key returns null without reflection.
        if (!TextUtils.isEmpty(page_key)) {
            return ReflectUtil.getFragment("com.zenbefen.android.factory." + page_key + "Fragment", bundle);
        }
        return null;
    }
}
