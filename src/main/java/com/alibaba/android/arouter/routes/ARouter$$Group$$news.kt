package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.news.Topic.TopicFragment
import com.dravator.basic.news.activity.ChannelEditActivity
import com.dravator.basic.news.activity.CityPickerActivity
import com.dravator.basic.news.activity.CqljPolicyActivity
import com.dravator.basic.news.activity.LettersDetailActivity
import com.dravator.basic.news.activity.LiveNewActivity
import com.dravator.basic.news.activity.LiveNewOnListActivity
import com.dravator.basic.news.activity.LiveNewPreviewActivity
import com.dravator.basic.news.activity.LiveOnListActivity
import com.dravator.basic.news.activity.LivePreviewActivity
import com.dravator.basic.news.activity.OtherSitePayActivity
import com.dravator.basic.news.detail.AudioDetailActivity
import com.dravator.basic.news.detail.FlashHotRankActivity
import com.dravator.basic.news.detail.JiaXiuGuiYangHotDetailActivity
import com.dravator.basic.news.detail.NewsCommentDetailActivity
import com.dravator.basic.news.detail.NewsCommentsActivity
import com.dravator.basic.news.detail.NewsDetailActivity
import com.dravator.basic.news.detail.NewsFlashActivity
import com.dravator.basic.news.detail.NewsFlashMoreActivity
import com.dravator.basic.news.detail.PhotoDetailActivity
import com.dravator.basic.news.detail.SpecialActivity
import com.dravator.basic.news.detail.TopicChannelListActivity
import com.dravator.basic.news.detail.TopicDetailActivity
import com.dravator.basic.news.detail.VideoDetailActivity
import com.dravator.basic.news.detail.VideoListDarkActivity
import com.dravator.basic.news.detail.VideoSingleActivity
import com.dravator.basic.news.detail.VoteDetailActivity
import com.dravator.basic.news.fragment.CqljPolicyFragment
import com.dravator.basic.news.fragment.DgActivityFragment
import com.dravator.basic.news.fragment.EntryDetailFragment
import com.dravator.basic.news.fragment.NewsDetailFragment
import com.dravator.basic.news.fragment.NonPublicFragment
import com.dravator.basic.news.fragment.PhotoDetailFragment
import com.dravator.basic.news.fragment.SurveyDetailFragment
import com.dravator.basic.news.fragment.TopicBChannelFragment
import com.dravator.basic.news.fragment.TopicBWithoutChannelFragment
import com.dravator.basic.news.fragment.TopicDetailBFragment
import com.dravator.basic.news.fragment.TopicDetailCTimeFragment
import com.dravator.basic.news.fragment.TopicDetailWithChannel2Fragment
import com.dravator.basic.news.fragment.TopicDetailWithChannelFragment
import com.dravator.basic.news.fragment.TopicDetailWithoutChannelFragment
import com.dravator.basic.news.fragment.TopicTimeChannelFragment
import com.dravator.basic.news.fragment.VoteDetailFragment
import com.dravator.basic.news.fragment.WebLiveDetailFragment
import com.dravator.basic.news.fragment.DistrictFragment
import com.dravator.basic.news.fragment.RecommendNewsFragment
import com.dravator.basic.news.live.AdDetailActivity
import com.dravator.basic.news.live.LiveActivity
import com.dravator.basic.news.live.LiveChatFragment
import com.dravator.basic.news.live.LiveReportPictureActivity
import com.dravator.basic.news.service.NewsServiceImp
import com.dravator.basic.news.video.VideoListFragment
import com.dravator.basic.news.vr.activity.VRVideoActivity
import app.news.first.LabelEerDuoSiFragment
import app.news.first.LiveNewSearchFragment
import app.news.first.TopicTimeChannelListFragment
import app.news.first.XANewsPaperFragment
import app.news.first.ChildChannelS4Fragment
import app.news.first.CustomRatioNewsFragment
import app.news.first.FirsAQtNewsFragment
import app.news.first.FirstFocusFragment
import app.news.first.FirstNewsFragment
import app.news.first.GAffairsNewsFragment
import app.news.first.HuTuNewsFragment
import app.news.first.LabelNewsFragment
import app.news.first.LiveNewOnListFragment
import app.news.first.LiveOnListFragment
import app.news.first.LocalFragment
import app.news.first.NewsCalendarFragment
import app.news.first.NewsFragment
import app.news.first.NewsLocalJiYunFragment
import app.news.first.NewsTopicOnlyImageFragment
import app.news.first.NxwJuJiaoNewsFragment
import app.news.first.STNewsListFragment
import app.news.first.TwentyFourHoursFragment
import app.news.first.ZZGYAskPoliticsFragment
import app.news.first.LiveFragment
import app.news.first.LiveNewFragment
import app.news.first.TopicChannelListFragment
import livefragments.LiveMainFragment

/**
 * Route table for the "news" group. loadInto only fills the map it is given and keeps no state of
 * its own, so calling it again rewrites the same keys with fresh RouteMeta objects.
 */
class `ARouter$$Group$$news` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null map is ignored, not rejected: nothing is registered and no error is raised.
        if (atlas == null) return
        // Every entry has one shape. The map key is the path as callers write it, in its original
        // case. The third build argument is that same path lowercased, so "/news/AdDetailActivity"
        // is stored under that key with path "/news/addetailactivity". Assigning a key that is
        // already present replaces the earlier entry, so the keys here must stay distinct, and all
        // of them are. Every route passes -1 and Integer.MIN_VALUE as the last two arguments, so
        // no route in this group differs from the others in those fields.
        atlas["/news/AdDetailActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                AdDetailActivity::class.java,
                "/news/addetailactivity",
                "news",
                hashMapOf<String, Int>().apply {
                    // The integer beside each parameter name is a type code. It tells the router
                    // how to read the value when it is injected into the target, so it has to
                    // agree with the type the target declares under that name.
                    put("ADDetailResponse", 10)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // A null parameter map means this route declares no injectable parameters at all.
        atlas["/news/AudioDetail"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                AudioDetailActivity::class.java,
                "/news/audiodetail",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // The fragment routes with a null map, like this one, declare no injectable arguments.
        atlas["/news/EntryDetailFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                EntryDetailFragment::class.java,
                "/news/entrydetailfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/FlashHotRankActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                FlashHotRankActivity::class.java,
                "/news/flashhotrankactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // "isShareChannel" uses code 0, the same code as "isBottomNumShow" on "/news/photoDetail"
        // and "showSmall" on "/news/videoSingleDetail". "styleCardBean" uses code 10 on every
        // route that declares it.
        atlas["/news/JiaXiuGuiYangHotDetailActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                JiaXiuGuiYangHotDetailActivity::class.java,
                "/news/jiaxiuguiyanghotdetailactivity",
                "news",
                hashMapOf<String, Int>().apply {
                    put("styleCardBean", 10)
                    put("isShareChannel", 0)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/LabelEerDuoSiFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                LabelEerDuoSiFragment::class.java,
                "/news/labeleerduosifragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/LiveChatFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                LiveChatFragment::class.java,
                "/news/livechatfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/LiveNewSearchFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                LiveNewSearchFragment::class.java,
                "/news/livenewsearchfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/LiveReportPictureActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                LiveReportPictureActivity::class.java,
                "/news/livereportpictureactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/NewsCommentDetailActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                NewsCommentDetailActivity::class.java,
                "/news/newscommentdetailactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/NewsCommentsActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                NewsCommentsActivity::class.java,
                "/news/newscommentsactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/NewsDetailFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                NewsDetailFragment::class.java,
                "/news/newsdetailfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // "contentId" and "channelCode" both use code 8. "contentId" has code 8 on every route in
        // this group that declares it.
        atlas["/news/NewsFlashActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                NewsFlashActivity::class.java,
                "/news/newsflashactivity",
                "news",
                hashMapOf<String, Int>().apply {
                    put("styleCardBean", 10)
                    put("contentId", 8)
                    put("channelCode", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // This shares "styleCardBean" and "contentId" with "/news/NewsFlashActivity" but has no
        // "channelCode", so that value is not declared for injection here.
        atlas["/news/NewsFlashMoreActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                NewsFlashMoreActivity::class.java,
                "/news/newsflashmoreactivity",
                "news",
                hashMapOf<String, Int>().apply {
                    put("styleCardBean", 10)
                    put("contentId", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // This is the only fragment route here with a code-3 name ("type") alongside a code-8 one
        // ("otherSite"). Both names are specific to this route.
        atlas["/news/NonPublicFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                NonPublicFragment::class.java,
                "/news/nonpublicfragment",
                "news",
                hashMapOf<String, Int>().apply {
                    put("otherSite", 8)
                    put("type", 3)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // Routes are matched only by the key exactly as written, not by the class name. Callers
        // must use "/news/OherSitePayActivity" to reach OtherSitePayActivity.
        atlas["/news/OherSitePayActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                OtherSitePayActivity::class.java,
                "/news/ohersitepayactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/PhotoDetailFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                PhotoDetailFragment::class.java,
                "/news/photodetailfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/SurveyDetailFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                SurveyDetailFragment::class.java,
                "/news/surveydetailfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // TopicBChannelFragment, TopicBWithoutChannelFragment, TopicDetailWithChannel2Fragment,
        // TopicDetailWithChannelFragment and TopicTimeChannelFragment declare the same four names
        // with the same codes, so one argument set fits all five. Changing a name or code in one
        // of them ends that sharing.
        atlas["/news/TopicBChannelFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TopicBChannelFragment::class.java,
                "/news/topicbchannelfragment",
                "news",
                hashMapOf<String, Int>().apply {
                    put("topicDetailJsonResponse", 10)
                    put("channelName", 8)
                    put("topicDetail", 10)
                    put("channelId", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/TopicBWithoutChannelFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TopicBWithoutChannelFragment::class.java,
                "/news/topicbwithoutchannelfragment",
                "news",
                hashMapOf<String, Int>().apply {
                    put("topicDetailJsonResponse", 10)
                    put("channelName", 8)
                    put("topicDetail", 10)
                    put("channelId", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // This route declares the widest parameter set in the group. "detailJsonPath",
        // "contentId", "channelName", "channelId", "title", "url" and "longTitle" all use code 8,
        // and "isChild" and "eedsBox" use code 3. Wherever these names appear on other routes in
        // this group they carry the same codes, so extras built for one route line up with the
        // others only while names and codes stay aligned.
        atlas["/news/TopicDetailActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                TopicDetailActivity::class.java,
                "/news/topicdetailactivity",
                "news",
                hashMapOf<String, Int>().apply {
                    put("detailJsonPath", 8)
                    put("contentId", 8)
                    put("eedsBox", 3)
                    put("channelName", 8)
                    put("topicContentId", 8)
                    put("title", 8)
                    put("isChild", 3)
                    put("url", 8)
                    put("channelId", 8)
                    put("longTitle", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // This adds "isChild" and "longTitle" to the shared four-name set. Both codes match the
        // entries for those names on TopicDetailActivity.
        atlas["/news/TopicDetailBFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TopicDetailBFragment::class.java,
                "/news/topicdetailbfragment",
                "news",
                hashMapOf<String, Int>().apply {
                    put("topicDetailJsonResponse", 10)
                    put("channelName", 8)
                    put("topicDetail", 10)
                    put("isChild", 3)
                    put("channelId", 8)
                    put("longTitle", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // This fragment takes "mTopicDetail" and "mTopicDetailJsonResponse", while the other topic
        // fragments take "topicDetail" and "topicDetailJsonResponse". Arguments built for those
        // fragments are therefore not picked up by name here. Only "channelName", "channelId",
        // "isChild" and "longTitle" carry over, with the same codes.
        atlas["/news/TopicDetailCTimeFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TopicDetailCTimeFragment::class.java,
                "/news/topicdetailctimefragment",
                "news",
                hashMapOf<String, Int>().apply {
                    put("mTopicDetail", 10)
                    put("channelName", 8)
                    put("isChild", 3)
                    put("channelId", 8)
                    put("mTopicDetailJsonResponse", 10)
                    put("longTitle", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/TopicDetailWithChannel2Fragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TopicDetailWithChannel2Fragment::class.java,
                "/news/topicdetailwithchannel2fragment",
                "news",
                hashMapOf<String, Int>().apply {
                    put("topicDetailJsonResponse", 10)
                    put("channelName", 8)
                    put("topicDetail", 10)
                    put("channelId", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/TopicDetailWithChannelFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TopicDetailWithChannelFragment::class.java,
                "/news/topicdetailwithchannelfragment",
                "news",
                hashMapOf<String, Int>().apply {
                    put("topicDetailJsonResponse", 10)
                    put("channelName", 8)
                    put("topicDetail", 10)
                    put("channelId", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // This uses the same four names as the other channel-based topic fragments, plus "eedsBox"
        // with code 3, the code it also has on TopicDetailActivity.
        atlas["/news/TopicDetailWithoutChannelFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TopicDetailWithoutChannelFragment::class.java,
                "/news/topicdetailwithoutchannelfragment",
                "news",
                hashMapOf<String, Int>().apply {
                    put("topicDetailJsonResponse", 10)
                    put("eedsBox", 3)
                    put("channelName", 8)
                    put("topicDetail", 10)
                    put("channelId", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/TopicTimeChannelFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TopicTimeChannelFragment::class.java,
                "/news/topictimechannelfragment",
                "news",
                hashMapOf<String, Int>().apply {
                    put("topicDetailJsonResponse", 10)
                    put("channelName", 8)
                    put("topicDetail", 10)
                    put("channelId", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/TopicTimeChannelListFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TopicTimeChannelListFragment::class.java,
                "/news/topictimechannellistfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // This activity route declares no parameters, so any extras a caller attaches are not
        // described to the router for this page.
        atlas["/news/VRVideoActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                VRVideoActivity::class.java,
                "/news/vrvideoactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // "/news/VideoListDark" drops the "Activity" suffix of VideoListDarkActivity. Like
        // "/news/AudioDetail", it must be requested in exactly this form.
        atlas["/news/VideoListDark"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                VideoListDarkActivity::class.java,
                "/news/videolistdark",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/VoteDetailFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                VoteDetailFragment::class.java,
                "/news/votedetailfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/WebLiveDetailFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                WebLiveDetailFragment::class.java,
                "/news/weblivedetailfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/XANewsPaperFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                XANewsPaperFragment::class.java,
                "/news/xanewspaperfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // Paths under "/news/activity/" and "/news/fragment/" still pass group "news". The extra
        // segment is only part of the key and the lowercased path.
        atlas["/news/activity/CityPickerActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                CityPickerActivity::class.java,
                "/news/activity/citypickeractivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/activity/CqljPolicyActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                CqljPolicyActivity::class.java,
                "/news/activity/cqljpolicyactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/activity/LettersDetailActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                LettersDetailActivity::class.java,
                "/news/activity/lettersdetailactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/activity/LiveNewActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                LiveNewActivity::class.java,
                "/news/activity/livenewactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/activity/LiveNewOnListActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                LiveNewOnListActivity::class.java,
                "/news/activity/livenewonlistactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/activity/LiveNewPreviewActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                LiveNewPreviewActivity::class.java,
                "/news/activity/livenewpreviewactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/activity/LiveOnListActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                LiveOnListActivity::class.java,
                "/news/activity/liveonlistactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/activity/LivePreviewActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                LivePreviewActivity::class.java,
                "/news/activity/livepreviewactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // The key "/news/changeChannel" shares no spelling with ChannelEditActivity. Because
        // lookup goes only through the key, the class can be renamed without changing this path,
        // as long as the class reference here follows.
        atlas["/news/changeChannel"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                ChannelEditActivity::class.java,
                "/news/changechannel",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // The key ends in "ChildChannelS4" without the "Fragment" suffix, and the path is its
        // lowercased form "/news/fragment/childchannels4".
        atlas["/news/fragment/ChildChannelS4"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                ChildChannelS4Fragment::class.java,
                "/news/fragment/childchannels4",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/CqljPolicyFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                CqljPolicyFragment::class.java,
                "/news/fragment/cqljpolicyfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/CustomRatioNewsFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                CustomRatioNewsFragment::class.java,
                "/news/fragment/customrationewsfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/DgActivityFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                DgActivityFragment::class.java,
                "/news/fragment/dgactivityfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/DistrictFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                DistrictFragment::class.java,
                "/news/fragment/districtfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/FirsAQtNewsFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                FirsAQtNewsFragment::class.java,
                "/news/fragment/firsaqtnewsfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/FirstFocusFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                FirstFocusFragment::class.java,
                "/news/fragment/firstfocusfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/FirstNewsFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                FirstNewsFragment::class.java,
                "/news/fragment/firstnewsfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/GAffairsNewsFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                GAffairsNewsFragment::class.java,
                "/news/fragment/gaffairsnewsfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/HuTuNewsFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                HuTuNewsFragment::class.java,
                "/news/fragment/hutunewsfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/LabelNewsFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                LabelNewsFragment::class.java,
                "/news/fragment/labelnewsfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/LiveNewOnListFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                LiveNewOnListFragment::class.java,
                "/news/fragment/livenewonlistfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/LiveOnListFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                LiveOnListFragment::class.java,
                "/news/fragment/liveonlistfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/LocalFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                LocalFragment::class.java,
                "/news/fragment/localfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/NewsCalendarFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                NewsCalendarFragment::class.java,
                "/news/fragment/newscalendarfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/NewsFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                NewsFragment::class.java,
                "/news/fragment/newsfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/NewsLocalJiYunFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                NewsLocalJiYunFragment::class.java,
                "/news/fragment/newslocaljiyunfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/NewsTopicOnlyImageFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                NewsTopicOnlyImageFragment::class.java,
                "/news/fragment/newstopiconlyimagefragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/NxwJuJiaoNewsFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                NxwJuJiaoNewsFragment::class.java,
                "/news/fragment/nxwjujiaonewsfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/RecommendNewsFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                RecommendNewsFragment::class.java,
                "/news/fragment/recommendnewsfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/STNewsListFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                STNewsListFragment::class.java,
                "/news/fragment/stnewslistfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/TwentyFourHoursFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TwentyFourHoursFragment::class.java,
                "/news/fragment/twentyfourhoursfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/ZZGYAskPoliticsFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                ZZGYAskPoliticsFragment::class.java,
                "/news/fragment/zzgyaskpoliticsfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // Only the key keeps the lowercase "l" in "liveFragment". The stored path is fully
        // lowercased like every other one, so the key, not the path, decides what callers must
        // type.
        atlas["/news/fragment/liveFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                LiveFragment::class.java,
                "/news/fragment/livefragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/liveNewFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                LiveNewFragment::class.java,
                "/news/fragment/livenewfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // "liveState" is the only name specific to this route. The other four names also appear on
        // "/news/TopicDetailActivity" with the same codes.
        atlas["/news/liveDetail"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                LiveActivity::class.java,
                "/news/livedetail",
                "news",
                hashMapOf<String, Int>().apply {
                    put("detailJsonPath", 8)
                    put("contentId", 8)
                    put("channelName", 8)
                    put("channelId", 8)
                    put("liveState", 3)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // "/news/liveFragment" resolves to LiveMainFragment, while "/news/fragment/liveFragment"
        // resolves to LiveFragment. The two paths share a last segment but point at different
        // classes.
        atlas["/news/liveFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                LiveMainFragment::class.java,
                "/news/livefragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // This is the only PROVIDER route in the group. NewsServiceImp is registered as a service
        // to be looked up by "/news/newsService" rather than as a page to open, and it declares no
        // parameters.
        atlas["/news/newsService"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                NewsServiceImp::class.java,
                "/news/newsservice",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // The names here mix styles ("mPhotoType", "photo_index", "picString"). Each must match
        // the name the target reads exactly, so they cannot be respelled here alone. "channelName"
        // and "channelId" keep code 8 as on the other routes.
        atlas["/news/photoDetail"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                PhotoDetailActivity::class.java,
                "/news/photodetail",
                "news",
                hashMapOf<String, Int>().apply {
                    put("mPhotoType", 3)
                    put("mArticleId", 8)
                    put("picString", 8)
                    put("photo_index", 3)
                    put("isBottomNumShow", 0)
                    put("channelName", 8)
                    put("channelId", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // "topicBean" uses code 10, the code this group also gives to "styleCardBean",
        // "topicDetail", "topicDetailJsonResponse" and "ADDetailResponse".
        atlas["/news/topicChannelList"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                TopicChannelListActivity::class.java,
                "/news/topicchannellist",
                "news",
                hashMapOf<String, Int>().apply {
                    put("topicBean", 10)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/topicChannelListFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TopicChannelListFragment::class.java,
                "/news/topicchannellistfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // "/news/topicDetail" resolves to SpecialActivity. TopicDetailActivity has its own key,
        // "/news/TopicDetailActivity", with its own parameter set.
        atlas["/news/topicDetail"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                SpecialActivity::class.java,
                "/news/topicdetail",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // "/news/topicFragment" and "/news/videoFragment" each take a single "searchKey" with code
        // 8, so one search argument fits both.
        atlas["/news/topicFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TopicFragment::class.java,
                "/news/topicfragment",
                "news",
                hashMapOf<String, Int>().apply {
                    put("searchKey", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // "/news/videoDetail" and "/news/webDetail" declare the identical four names and codes, so
        // the same extras fit either page. "/news/voteDetail" shares "contentId" and "contentType"
        // but takes "webUrl" in place of the channel fields.
        atlas["/news/videoDetail"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                VideoDetailActivity::class.java,
                "/news/videodetail",
                "news",
                hashMapOf<String, Int>().apply {
                    put("contentId", 8)
                    put("channelName", 8)
                    put("contentType", 3)
                    put("channelId", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/videoFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                VideoListFragment::class.java,
                "/news/videofragment",
                "news",
                hashMapOf<String, Int>().apply {
                    put("searchKey", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // "videoUrl" and "videoImg" use code 8, and "showSmall" uses code 0. None of the three
        // names appears on any other route in this group.
        atlas["/news/videoSingleDetail"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                VideoSingleActivity::class.java,
                "/news/videosingledetail",
                "news",
                hashMapOf<String, Int>().apply {
                    put("videoUrl", 8)
                    put("videoImg", 8)
                    put("showSmall", 0)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // "contentType" uses code 3 here, as on "/news/videoDetail" and "/news/webDetail".
        atlas["/news/voteDetail"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                VoteDetailActivity::class.java,
                "/news/votedetail",
                "news",
                hashMapOf<String, Int>().apply {
                    put("webUrl", 8)
                    put("contentId", 8)
                    put("contentType", 3)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/webDetail"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                NewsDetailActivity::class.java,
                "/news/webdetail",
                "news",
                hashMapOf<String, Int>().apply {
                    put("contentId", 8)
                    put("channelName", 8)
                    put("contentType", 3)
                    put("channelId", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
    }
}
