/*
 * Turns a ChannelBean into the Fragment that displays that channel, mostly by building ARouter
 * routes and handing each route a Bundle that carries the bean under the key "channel".
 * createFragment is the entry point: it first asks createFragmentByAlias, which matches the
 * description prefix, alias, long code and site variant, and only when that returns null does it
 * switch on the source type. Link-style channels go through createLinkFragment, and ordinary news
 * lists go through buildNewsPostcard. That method also records some channel ids in the shared
 * static set yypdChannelIds. createRftThemeFragment and createRftRegionFragment pick radio routes
 * from theme and site settings, and parseQueryParams splits query strings for the alias step.
 */
package channel;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.CountFormatUtils;
import com.dravator.basic.core.base.BaseFragment2;
import com.dravator.basic.core.widget.TestFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.client.ClientUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import util.LinkParamParser;
import util.QueryStringUtils;
import web.ClientWebFragment;

public class ChannelFragmentFactory {

    /**
     * Static and shared by every caller, so it collects ids across all channels built in the
     * process. It is filled only by buildNewsPostcard, and nothing in this class removes entries,
     * so a repeated id is simply ignored by the set.
     */
    public static HashSet<String> yypdChannelIds = new HashSet<>();

    /**
     * Always returns a non-null Fragment: when no route matches, it falls back to a TestFragment
     * placeholder labelled with the source type.
     */
    public static Fragment createFragment(Context context, ChannelBean channelBean) {
        // Alias and description rules take priority over the source type, so a channel whose alias
        // matches one of them never reaches the switch below.
        Fragment fragment = createFragmentByAlias(context, channelBean);
        if (fragment != null) {
            return fragment;
        }
        // This bundle is separate from the one built inside createFragmentByAlias, so keys that
        // method added do not carry over here.
        Bundle channelBundle = new Bundle();
        channelBundle.putParcelable("channel", channelBean);
        String partChannelType = channelBean.getSourceType();
        // A null source type is turned into "" because a Java String switch throws on null; ""
        // then falls to the default branch.
        if (partChannelType == null) {
            partChannelType = "";
        }
        switch (partChannelType) {
            case "rft":
                // rftType 3 becomes a region list with bundle type 1, and 4 becomes a theme list
                // with bundle type 2. Any other value opens the broadcast route directly with no
                // "type" key.
                if (channelBean.getRftType() == 3) {
                    channelBundle.putInt("type", 1);
                    fragment = createRftRegionFragment(channelBundle);
                } else if (channelBean.getRftType() == 4) {
                    channelBundle.putInt("type", 2);
                    fragment = createRftThemeFragment(channelBundle);
                } else {
                    fragment = (Fragment) ARouter.getInstance().build("/rft/RtfBroadcastFragment").with(channelBundle).navigation();
                }
                break;
            case "live":
                // Sites for which isVariant34 holds get the same newer live route that the
                // "newlive" source type uses.
                if (SiteConfigHelper.isVariant34()) {
                    fragment = (Fragment) ARouter.getInstance().build("/news/fragment/liveNewFragment").with(channelBundle).navigation();
                } else {
                    fragment = (Fragment) ARouter.getInstance().build("/news/fragment/liveFragment").with(channelBundle).navigation();
                }
                break;
            case "newlive":
                fragment = (Fragment) ARouter.getInstance().build("/news/fragment/liveNewFragment").with(channelBundle).navigation();
                break;
            case "mp":
                fragment = (BaseFragment2) ARouter.getInstance().build("/subscribe/mediaFragment").with(channelBundle).navigation();
                break;
            case "bbs":
            case "channel_bbs":
                // 社区
                channelBundle.putBoolean("community_type", false);
                // The theme value getTfs1 selects the layout: 0 gives the first style, and every
                // other value gives Style2.
                if (AppThemeInstance.getInstance().getTfs1() == 0) {
                    fragment = (Fragment) ARouter.getInstance().build("/topics/InteractionTopicFragment").with(channelBundle).navigation();
                } else {
                    fragment = (Fragment) ARouter.getInstance().build("/topics/InteractionTopicStyle2Fragment").with(channelBundle).navigation();
                }
                break;
            case "community":
                channelBundle.putBoolean("community_type", true);
                fragment = (Fragment) ARouter.getInstance().build("/community/fragment/community").with(channelBundle).navigation();
                break;
            case "lighthouse":
                fragment = (Fragment) ARouter.getInstance().build("/me/videoListFragment").with(channelBundle).navigation();
                break;
            case "link":
                fragment = createLinkFragment(context, channelBean, channelBundle);
                break;
            case "paipai":
            case "mppp":
                //派单
                channelBundle.putInt("type", 210);
                fragment = (Fragment) ARouter.getInstance().build("/subscribe/PaiFragment").with(channelBundle).navigation();
                break;
            // Sets no fragment, so the method ends in the "unsupport showlive" placeholder built
            // at the end.
            case "showlive": // 演出直播
                break;
            case "wish": // 小小心愿单
                // The route is created only when isDisabledFeature() returns true; otherwise
                // fragment stays null and the end placeholder is returned.
                if (AppFeatureConfig.isDisabledFeature()) {
                    fragment = (BaseFragment2) ARouter.getInstance().build("/uniapp/SmallWishFragment").with(channelBundle).navigation();
                }
                break;
            case "livehood": // 民生救助
                if (AppFeatureConfig.isDisabledFeature()) {
                    fragment = (BaseFragment2) ARouter.getInstance().build("/uniapp/LivelihoodTrainFragment").with(channelBundle).navigation();
                }
                break;
            case "inner":
            case "other":
            case "topic":
                // Order of priority: the recommend flag first, then short-video channels
                // (channelType 3, or an alias containing "_shushipin"), then the sub-channel
                // rules. A channel with openRecommend set and channelType 3 therefore still gets
                // the recommend list.
                if (channelBean.isOpenRecommend()) {
                    fragment = (Fragment) ARouter.getInstance().build("/news/fragment/RecommendNewsFragment").with(channelBundle).navigation();
                } else if (channelBean.getChannelType() == 3 || (channelBean.getAlias() != null && channelBean.getAlias().contains("_shushipin"))) {
                    fragment = (Fragment) ARouter.getInstance().build("/main/VerticalShortVideoFragment").with(channelBundle).navigation();
                } else {
                    // Sub-channels are ignored when isShowSub is 0 or the source type is "other",
                    // and the channel type alone picks the page. For example, channelType 5 is
                    // shown as a link page, and types other than 2, 4 and 5 use buildNewsPostcard.
                    if (channelBean.getIsShowSub() == 0 || TextUtils.equals(channelBean.getSourceType(), "other")) {
                        if (channelBean.getChannelType() == 2) {
                            fragment = (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment").with(channelBundle).navigation();
                        } else if (channelBean.getChannelType() == 4) {
                            fragment = (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment").with(channelBundle).navigation();
                        } else if (channelBean.getChannelType() == 5) {
                            fragment = createLinkFragment(context, channelBean, channelBundle);
                        } else {
                            fragment = (Fragment) buildNewsPostcard(channelBean).with(channelBundle).navigation();
                        }
                    } else {
                        // Only sub-channel styles 1 and 3 open the child-channel container; any
                        // other style shows a flat news list from buildNewsPostcard.
                        if (channelBean.getSubChannelShowStyle() == 1 || channelBean.getSubChannelShowStyle() == 3) {
                            fragment = (Fragment) ARouter.getInstance().build("/main/fragment/ChildChannelFragment").with(channelBundle).navigation();
                        } else {
                            fragment = (Fragment) buildNewsPostcard(channelBean).with(channelBundle).navigation();
                        }
                    }
                }
                break;
            case "party":
                fragment = (Fragment) ARouter.getInstance().build("/new/PartyFragment").with(channelBundle).navigation();
                break;
            default:
                // An unrecognised source type gets a placeholder titled with the bare type. For
                // example "xyz" shows "xyz", while a branch that leaves fragment null shows
                // "unsupport xyz".
                fragment = TestFragment.newInstance(partChannelType, null);
                break;
        }

        // Catches every branch that left fragment null, including a null result from navigation().
        return fragment != null ? fragment : TestFragment.newInstance(String.format("%s %s", "unsupport", partChannelType), null);
    }

    /**
     * Returns null when no rule matches, which is how createFragment knows to fall back to the
     * source-type switch. The checks run in a fixed order, and the first match wins.
     */
    public static Fragment createFragmentByAlias(Context context, ChannelBean channelBean) {
        Bundle channelBundle = new Bundle();
        channelBundle.putParcelable("channel", channelBean);
        String alias = channelBean.getAlias();
        String longCode = channelBean.getLongCode();
        // The description field is read here as a small rule string, not as display text.
        String attributeJson = channelBean.getDescription();
        if (!TextUtils.isEmpty(attributeJson)) {
            // A description starting with "leader?" wins over every alias rule below.
            if (attributeJson.startsWith("leader?")) {
                return (Fragment) ARouter.getInstance().build("/main/LeaderListStyle4Fragment").with(channelBundle).navigation();
            } else if (attributeJson.startsWith("showlogo?")) {
                attributeJson = "channel://" + attributeJson;
                HashMap<String, String> paramsMap = parseQueryParams(attributeJson);
                if (paramsMap.containsKey("channelLink")) {
                    // This writes the link into the caller's bean, so the change stays visible
                    // after this method returns.
                    channelBean.setLinkUrl(paramsMap.get("channelLink"));
                    return createLinkFragment(context, channelBean, channelBundle);
                }
            }
        }

        // For example a link "x?plateCode=a&plateName=b&pageStyle=2" fills PLATE_CODE "a",
        // PLATE_NAME "b" and PAGE_STYLE 2. With no '?', or a '?' as the last character, this rule
        // is skipped and the later alias checks run.
        if (!TextUtils.isEmpty(alias) && alias.startsWith("ycbkht")) {
            String url = channelBean.getLinkUrl();
            if (!TextUtils.isEmpty(url) && url.contains("?")) {
                int index = url.indexOf("?");
                if (index < url.length() - 1) {
                    url = url.substring(index + 1);
                    Map<String, String> paramsMap = QueryStringUtils.parseQuery(url);
                    if (paramsMap != null) {
                        channelBundle.putString("PLATE_CODE", paramsMap.get("plateCode"));
                        channelBundle.putString("PLATE_NAME", paramsMap.get("plateName"));
                        String pageStyle = paramsMap.get("pageStyle");
                        if (!TextUtils.isEmpty(pageStyle)) {
                            // A non-numeric pageStyle only prints a stack trace. PAGE_STYLE is
                            // then left out, but the topic fragment still opens.
                            try {
                                channelBundle.putInt("PAGE_STYLE", Integer.valueOf(pageStyle));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        return (Fragment) ARouter.getInstance().build("/topics/InteractionTopicFragment").with(channelBundle).navigation();
                    }
                }
            }
        }

        if ("bendi".equals(alias) && SiteConfigHelper.isVariant22()) {
            return (Fragment) ARouter.getInstance().build("/news/fragment/NewsLocalJiYunFragment").with(channelBundle).navigation();
        } else if ("st".equals(alias) && SiteConfigHelper.isVariant68()) {
            return (Fragment) ARouter.getInstance().build("/news/fragment/STNewsListFragment").with(channelBundle).navigation();
        }else if ("lb".equals(alias) && SiteConfigHelper.isVariant66()) {
            // These fixed ids are put under the same keys that createLinkFragment fills from a
            // "lb_dravator?" link, and both open the same route.
            channelBundle.putString("channelId", "569a7992cab44aa0a7350f130d05e988");
            channelBundle.putString("programId", "38cd433fa20640d79b3e633ac2d33545");
            channelBundle.putInt("RTFType", 1);
            return (Fragment) ARouter.getInstance().build("/rft/RftVodDetailHaveCommentFragment").with(channelBundle).navigation();
        }else if ("topic_image".equals(alias)) {
            return (Fragment) ARouter.getInstance().build("/news/fragment/NewsTopicOnlyImageFragment").with(channelBundle).navigation();
        }else if ("eerduosijujiao".equals(alias)) {
            return (Fragment) ARouter.getInstance().build("/news/fragment/NxwJuJiaoNewsFragment").with(channelBundle).navigation();
        }else if (AppFeatureConfig.isAllowedCommunityName(alias)) {
            return (Fragment) ARouter.getInstance().build("/main/fragment/ChildChannelJiaYuanFragment").with(channelBundle).navigation();
        }  else if ("flycard".equals(alias)) {
            return (Fragment) ARouter.getInstance().build("/main/EmptyChannelFragment").with(channelBundle).navigation();
        }  else if ("touzi".equals(alias)) {//投资
            return (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment").with(channelBundle).navigation();
        } else if ("rencai".equals(alias)) {//人才
            return (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment").with(channelBundle).navigation();
        } else if ("shequ".equals(alias)) {//家园圈
            return (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment").with(channelBundle).navigation();
        } else if ("policy".equals(alias)) {//政策
            return (Fragment) ARouter.getInstance().build("/news/fragment/GAffairsNewsFragment").with(channelBundle).navigation();
        } else if ("xinhua_gyqmp".equals(alias)) {
            return (Fragment) ARouter.getInstance().build("/gyqmp/fragment/GyQmpPoliticsMainFragment").with(channelBundle).navigation();
        } else if ("gyrmwz".equals(alias)) {
            return (Fragment) ARouter.getInstance().build("/gyqmp/fragment/GyQmpPoliticsMain2Fragment").with(channelBundle).navigation();
        } else if ("gywz".equals(alias)) {
            return (Fragment) ARouter.getInstance().build("/gyqmp/fragment/GyQmpPoliticsFragment").with(channelBundle).navigation();
        } else if ("gydz".equals(alias)) {
            return (Fragment) ARouter.getInstance().build("/gyqmp/fragment/GyQmpAnswerPoliticsFragment").with(channelBundle).navigation();
        } else if (!TextUtils.isEmpty(alias) && alias.startsWith("quanmeifenzhan")) {//分站列表
            String imgSrc = channelBean.getThumb();
            channelBundle.putString("photo_detail_imgsrc", imgSrc);
            channelBundle.putString("channelCode", alias);
            return (Fragment) ARouter.getInstance().build("/main/SubstationFragment").with(channelBundle).navigation();
        } else if (!TextUtils.isEmpty(longCode) && longCode.contains("CHANNEL_CODE_USER_BOUND_STREET")) {//分站详情
            return (Fragment) ARouter.getInstance().build("/main/SubstationDetailFragment").with(channelBundle).navigation();
        } else if ("xinhua_24_1_temp".equals(alias)) {//24小时栏目
            return (Fragment) ARouter.getInstance().build("/news/fragment/TwentyFourHoursFragment").with(channelBundle).navigation();
        } else if ("xinhua_hutu_1_temp".equals(alias)) {//呼图新闻
            return (Fragment) ARouter.getInstance().build("/news/fragment/HuTuNewsFragment").with(channelBundle).navigation();
        }else if ("zzgy_askgovernment".equals(alias)) {
            return (Fragment) ARouter.getInstance().build("/news/fragment/ZZGYAskPoliticsFragment").with(channelBundle).navigation();
        } else if ("mmpoliticalleader".equals(alias)) {//领导
            // Listed site variants always use the style-4 leader list. For other sites the theme's
            // leader style 4 picks a different list, and any other style picks the parent page.
            if (SiteConfigHelper.isVariant59() || SiteConfigHelper.isVariant26() || SiteConfigHelper.isVariant09() ||
                    SiteConfigHelper.isVariant50() || SiteConfigHelper.isVariant45()) {
                return (Fragment) ARouter.getInstance().build("/main/LeaderListStyle4Fragment").with(channelBundle).navigation();
            } else {
                if (AppThemeInstance.getInstance().getLeaderStyle() == 4) {
                    return (Fragment) ARouter.getInstance().build("/main/LeaderListNthhFragment").with(channelBundle).navigation();
                } else {
                    return (Fragment) ARouter.getInstance().build("/main/LeaderParentFragment").with(channelBundle).navigation();
                }
            }
        } else if ("cloudapplicationsmartcommunity".equals(alias)) {
            return (Fragment) ARouter.getInstance().build("/main/SmartCommunityFragment").with(channelBundle).navigation();
        } else if ("cloudapplicationjob".equals(alias)) {//人才招聘
            return (Fragment) ARouter.getInstance().build("/main/JobFragment").with(channelBundle).navigation();
        } else if ("cankaodygz".equals(alias)) {
            return (Fragment) ARouter.getInstance().build("/news/fragment/FirstFocusFragment").with(channelBundle).navigation();
        } else if ("local_eerduosi".equals(alias) || "local".equals(alias) || "local_zhizhiguiyang".equals(alias)
                || "local_wulanchabu".equals(alias)) {
            return (Fragment) ARouter.getInstance().build("/news/fragment/LocalFragment").with(channelBundle).navigation();
        } else if ("read_news_paper".equals(alias)) {
            return (Fragment) ARouter.getInstance().build("/news/XANewsPaperFragment").with(channelBundle).navigation();
        } else if (!TextUtils.isEmpty(alias) && (alias.contains("rili_") || "bsNews".equals(alias))) {
            return (Fragment) ARouter.getInstance().build("/news/fragment/NewsCalendarFragment").with(channelBundle).navigation();
        } else if (!TextUtils.isEmpty(alias) && alias.contains("local_anqing")) {
            channelBundle.putParcelable("channel",channelBean);
            return (Fragment) ARouter.getInstance().build("/news/fragment/DistrictFragment").with(channelBundle).navigation();
        } else if (!TextUtils.isEmpty(alias) && alias.contains("child_channel_s4_")) {
            return (Fragment) ARouter.getInstance().build("/news/fragment/ChildChannelS4").with(channelBundle).navigation();
        } else if (!TextUtils.isEmpty(alias) && alias.contains("smallvideo_fullscreen")) {
            // The home button flag is computed with 0 for the exact alias "smallvideo_fullscreen"
            // and 1 for longer aliases that contain it.
            channelBundle.putBoolean("showChannelHomeBtn",AppFeatureConfig.shouldShowForType(TextUtils.equals(alias, "smallvideo_fullscreen") ? 0 : 1));
            return (Fragment) ARouter.getInstance().build("/main/ShortVideoFullscreenFragment").with(channelBundle).navigation();
        } else if (!TextUtils.isEmpty(alias) && alias.contains("dgzhibo")) {
            //直播全屏
            return (Fragment) ARouter.getInstance().build("/main/LiveFullscreenFragment").with(channelBundle).navigation();
        } else if (!TextUtils.isEmpty(alias) && alias.equals("eerds_nuanrongrong")) {
            return (Fragment) ARouter.getInstance().build("/main/fragment/NuanRongRongFragment").with(channelBundle).navigation();
        } else if (!TextUtils.isEmpty(alias) && alias.startsWith("dzbl")) {//比例图，形如：dzbl_7_5
            String[] arr = alias.split("_");
            if (arr.length > 2) {
                String left = arr[1];
                String right = arr[2];
                if (CountFormatUtils.isNumeric(left) && CountFormatUtils.isNumeric(right) && Long.parseLong(left) > 0 && Long.parseLong(right) > 0) {
                    channelBundle.putString("custom_ratio", left + ":" + right);
                    return (Fragment) ARouter.getInstance().build("/news/fragment/CustomRatioNewsFragment").with(channelBundle).navigation();
                }
            }
        } else if (!TextUtils.isEmpty(alias) && alias.startsWith("collapse_")) { //折叠类型
            // FOOT_INDEX is set before the bundle is merged with with(channelBundle), and the
            // bundle holds no key of that name.
            return (Fragment) ARouter.getInstance().build("/main/MainCollapseFragment")
                    .withInt("FOOT_INDEX", 0)
                    .with(channelBundle)
                    .navigation();
        }

        return null;
    }

    /**
     * Checks run in this order, and the first match wins: service pages, the activity page,
     * lb_dravator playback, pages that open elsewhere, one broadcast host, client URLs, and
     * finally a generic web page. channelBundle is filled in place, so callers see the keys added
     * here.
     */
    public static Fragment createLinkFragment(Context context, ChannelBean channelBean, Bundle channelBundle) {
        String linkUrl = channelBean.getLinkUrl();
        if (!TextUtils.isEmpty(linkUrl) && linkUrl.startsWith("innerPage:service")) {//便民服务
            // None of the service routes receive channelBundle, so the channel bean is not passed
            // on to them.
            if (SiteConfigHelper.isVariant59()) {
                return (Fragment) ARouter.getInstance().build("/xuancheng/HomeFragment").navigation();
            } else if (AppThemeInstance.getInstance().isAndroidStoreChannel(context)) {
                return (Fragment) ARouter.getInstance().build("/main/serviceListFragment").withBoolean("hideHeader", true).navigation();
            } else {
                // The group id defaults to "" when it is missing or empty. isHaveChild is set only
                // when it parses as an integer, and a bad value just prints a stack trace.
                Map<String, String> params = LinkParamParser.INSTANCE.parseParams(linkUrl);
                ServiceGroupBean groupBean = new ServiceGroupBean();
                String id = params.get("id");
                groupBean.setId(TextUtils.isEmpty(id) ? "" : id);
                String isHaveChild = params.get("isHaveChild");
                if (isHaveChild != null) {
                    try {
                        groupBean.setIsHaveChild(Integer.parseInt(isHaveChild));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                return (Fragment) ARouter.getInstance().build("/main/ServiceContentFragment")
                        .withParcelable("serviceGroupBean", groupBean)
                        .withParcelableArrayList("serviceList", null)
                        .withInt("rootLevel", 0)
                        .navigation();
            }
        } else if (!TextUtils.isEmpty(linkUrl) && linkUrl.startsWith("innerPage:alias-dgactivity")) {
            return (Fragment) ARouter.getInstance().build("/news/fragment/DgActivityFragment").navigation();
        } else if (!TextUtils.isEmpty(linkUrl) && linkUrl.startsWith("lb_dravator?")) {

            // For example "lb_dravator?channelId=1&programId=2" fills both ids and sets RTFType 1.
            // With nothing after the '?', or when parsing yields null, the same route opens
            // without those keys.
            if (linkUrl.indexOf("?") < linkUrl.length() - 1) {
                String mappingUrl = linkUrl.split("\\?")[1];
                Map<String, String> paramsMap = QueryStringUtils.parseQuery(mappingUrl);

                if (paramsMap != null) {
                    channelBundle.putString("channelId", paramsMap.get("channelId"));
                    channelBundle.putString("programId", paramsMap.get("programId"));
                    channelBundle.putInt("RTFType", 1);
                    return (Fragment) ARouter.getInstance().build("/rft/RftVodDetailHaveCommentFragment").with(channelBundle).navigation();
                }
            }

            return (Fragment) ARouter.getInstance().build("/rft/RftVodDetailHaveCommentFragment").with(channelBundle).navigation();
        } else if (!TextUtils.isEmpty(linkUrl) && (linkUrl.contains("xhOpenNewWindow=1") || linkUrl.contains("_xhOutLink=xh") || linkUrl.startsWith("innerModule:"))) {
            return (Fragment) ARouter.getInstance().build("/main/EmptyChannelFragment").with(channelBundle).navigation();
        } else if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains("wx.shuazhibo.com")) {
            channelBundle.putParcelable("web_bean", new WebBean(3, channelBean.getName(), linkUrl));
            return (Fragment) ARouter.getInstance().build("/main/UrlChannelOrdosBroadcastFragment").with(channelBundle).navigation();
        } else if (ClientUtils.isClientUrl(linkUrl) && !linkUrl.contains("nory=3")) {
            return ClientWebFragment.createWithJudge(linkUrl, !linkUrl.contains("nory=1"));
        } else {
            // The fallback also applies when linkUrl is empty. WebBean gets type 3, the channel
            // name and the raw link, and the back button is turned on.
            channelBundle.putParcelable("web_bean", new WebBean(3, channelBean.getName(), linkUrl));
            channelBundle.putBoolean("SHOW_LEFT_BACK", true);
            return (Fragment) ARouter.getInstance().build("/main/LinkChannelFragment").with(channelBundle).navigation();
        }
    }

    /**
     * Returns an unfinished Postcard, so callers add their own bundle with with() and call
     * navigation() themselves. It has a side effect: a "yypd" alias records the channel id in
     * yypdChannelIds.
     */
    public static Postcard buildNewsPostcard(ChannelBean channelBean) {
        String alias = channelBean.getAlias();
        if (!TextUtils.isEmpty(alias) && alias.startsWith("yypd")) {
            yypdChannelIds.add(channelBean.getId());
        }
        String path = "/news/fragment/NewsFragment";
        // Index 0 is treated as the first channel and gets a special first-page route, whose name
        // depends on variant 40. Every other index uses the normal news list.
        if (channelBean.getIndex() == 0) {
            path = SiteConfigHelper.isVariant40() ? "/news/fragment/FirsAQtNewsFragment" : "/news/fragment/FirstNewsFragment";
        }
        return ARouter.getInstance().build(path);
    }

    public static Fragment createRftThemeFragment(Bundle bundle) {
        // Radio styles 1 to 3 map to their own routes, and any other value gives the default list.
        // For example style 2 gives the EEDS layout.
        int style = AppThemeInstance.getInstance().getRadioChannelStyle();
        String path;
        switch (style) {
            case 1:
                path = "/rft/rftListenerRadioFragment";
                break;
            case 2:
                path = "/rft/rftEEDSFragment";
                break;
            case 3:
                path = "/rft/RtfBroadcastFragment";
                break;
            default:
                path = "/rft/rftFragment";
        }
        // Checked after the switch, so this site always gets its own route whatever the theme
        // style is.
        if (SiteConfigHelper.isVariant26()) {
            path = "/rft/RadioMASFragment";
        }

        return (Fragment) ARouter.getInstance().build(path).with(bundle).navigation();
    }

    public static Fragment createRftRegionFragment(Bundle bundle) {
        String path = "/rft/rftFragment";
        // Site groups are checked in order, and the first group that matches wins. Sites in none
        // of them keep the default "/rft/rftFragment".
        if (SiteConfigHelper.isVariant61() || SiteConfigHelper.isVariant34() || SiteConfigHelper.isAywRadioSite() || SiteConfigHelper.isVariant40()) {
            path = "/rft/rftAYWFragment";
        } else if (SiteConfigHelper.isVariant66() || SiteConfigHelper.isVariant51() || SiteConfigHelper.isVariant67() || SiteConfigHelper.isVariant62() || SiteConfigHelper.isVariant63()) {
            path = "/rft/rftEEDSFragment";
        } else if (SiteConfigHelper.isVariant26()) {
            path = "/rft/TVMASFragment";
        }
        return (Fragment) ARouter.getInstance().build(path).with(bundle).navigation();
    }

    /**
     * Never returns null: a null or empty url, or a url with no parameters, gives an empty map.
     * Parameters need no prior registration, and a parameter whose value comes back null is left
     * out.
     */
    public static HashMap<String, String> parseQueryParams(String url) {
        HashMap<String, String> paramsMap = new HashMap<>();
        if (url != null && !url.isEmpty()) {
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
            sanitizer.setAllowUnregisteredParamaters(true);
            // This value sanitizer accepts every character except NUL in unregistered parameter
            // values.
            sanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());
            sanitizer.parseUrl(url);
            Set<String> parameterNames = sanitizer.getParameterSet();
            if (parameterNames != null && !parameterNames.isEmpty()) {
                // 按字典顺序排序
                Set<String> sortedParameterNames = new TreeSet<>(parameterNames);
                for (String parameterName : sortedParameterNames) {
                    String parameterValue = sanitizer.getValue(parameterName);
                    if (parameterValue != null) {
                        paramsMap.put(parameterName, parameterValue);
                    }
                }
            }
        }
        return paramsMap;
    }

}
