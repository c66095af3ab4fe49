/*
 * Builds the home screen's bottom navigation tabs for a MagicIndicator CommonNavigator from the
 * theme's foot list, and switches each tab between a selected style and a normal style.
 * getTitleView creates one FootNavItem per position and keeps it in holders. It wires the
 * navigator's select and deselect callbacks to applySelectedStyle and applyNormalStyle, and sends
 * clicks to OnTabClickListener. Icons come from downloaded files once the theme has been updated,
 * and from app resources otherwise; GIF and APNG icons are played as animations. When footAcr is
 * 1, the default tab's icon is drawn into the separate iconView. selectedIndex, darkMode and
 * context are shared by the callbacks and the style methods.
 */
package app.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.linecorp.apng.ApngDrawable;
import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.main.FileTypeHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.FootNavItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * app首页底部导航Adapter
 */
public class BottomNavAdapter extends CommonNavigatorAdapter {

    /**
     * Receives tab clicks. While it is null, clicks do nothing and clickedIndex keeps its old
     * value.
     */
    public OnTabClickListener listener;
    /**
     * Position of the last clicked tab, or -1 before any click.
     */
    public int clickedIndex = -1;
    /**
     * Position of the selected tab, or -1 before any selection. onSelected sets it, and
     * getTitleView reads it so a rebuilt view gets the selected style again.
     */
    public int selectedIndex = -1;
    /**
     * The constructor replaces this with computeDefaultTab, which returns 1 or 2.
     */
    public int defaultTab = 2;

    public List<FootListBean> footList;
    /**
     * FootNavItem per position. Each getTitleView call for a position replaces that position's
     * entry.
     */
    public HashMap<Integer, FootNavItem> holders;
    /**
     * Separate view that shows the default tab's icon in both styles when the theme's footAcr is
     * 1.
     */
    public ImageView iconView;
    /**
     * The number view of the tab at position 1. It stays null until getTitleView has built that
     * tab, and setBadgeText is a no-op until then.
     */
    public TextView badgeView;

    public AppTheme theme;
    /**
     * Only getTitleView sets this. applyNormalStyle reads it for the dark-mode colour, so styles
     * are applied only after a title view has been built.
     */
    public Context context;
    /**
     * Affects the normal style only: unselected icons are tinted and their text is set to
     * white_p60.
     */
    public boolean darkMode;


    /**
     * footList is taken from the theme, and defaultTab is computed before the list is checked.
     */
    public BottomNavAdapter(AppTheme theme, ImageView iconView, OnTabClickListener listener) {
        this.theme = theme;
        this.iconView = iconView;
        this.footList = theme.getFootList();
        holders = new HashMap<>();
        this.listener = listener;

        defaultTab = computeDefaultTab();

        // An empty list is rejected as well as a null one, so a constructed adapter always has at
        // least one tab.
        if (footList == null || footList.size() == 0)
            throw new NullPointerException("FootList is null,check json data...");
    }


    @Override
    public int getCount() {
        return footList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        // Keeps the navigator's context for the style methods that need resources.
        this.context = context;
        final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        final FootNavItem item = new FootNavItem(context, position, theme);
        holders.put(position, item);
        // Only the second tab carries the badge view that setBadgeText updates.
        if (position == 1) {
            badgeView = item.numView;
        }
        // Reapplies the current selection when views are rebuilt, for example after setDarkMode.
        if (position == selectedIndex) {
            applySelectedStyle(position, item);
        } else {
            applyNormalStyle(position, item);
        }
        titleView.setContentView(item.view);
        // Lets child views draw outside the title view's bounds.
        titleView.setClipChildren(false);

        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // item is this position's own FootNavItem, captured by the closure. The guard
                // skips reloading icons when the tab is already marked selected.
                if (selectedIndex == index) {
                    return;
                }
                selectedIndex = index;
                applySelectedStyle(index, item);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                // selectedIndex is not cleared here. It only changes when another tab's onSelected
                // runs.
                applyNormalStyle(index, item);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only records the click and tells the listener. Switching the page or selection
                // is left to the listener.
                if (listener != null) {
                    clickedIndex = position;
                    listener.onTabClick(clickedIndex);
                }
            }
        });
        return titleView;
    }

    /**
     * icon is a file name under the nav icon directory. GIFs loop forever when
     * isTabbarGifPlayForever is on and once otherwise. APNGs play once. Any other file is shown
     * through setImageURI.
     */
    public final void loadIconFromFile(ImageView imageView, String icon) {
        // The icon is joined to the nav icon directory; for example, "home.png" becomes
        // <navIconDir>/home.png.
        String path = AppThemeInstance.getInstance().getNavIconDir() + File.separator + icon;
        Uri uri = Uri.fromFile(new File(path));
        if (FileTypeHelper.isGif(path)) {
            // isResource is false, so Glide loads the full file path.
            loadGifIcon(imageView, path, imageView.getContext(), false, AppFeatureConfig.isTabbarGifPlayForever() ? GifDrawable.LOOP_FOREVER : 1);
        } else if (FileTypeHelper.isApng(path)) {
            loadApngIcon(imageView, path, 1);
        } else {
            imageView.setImageURI(uri);
        }
    }

    /**
     * Maps a file name to a resource named "nav" plus the part before the first dot; for example,
     * "home.png" becomes "navhome". A name without a dot makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public final void loadIconFromResource(ImageView imageView, String name) {
        String baseName = name.substring(0, name.indexOf("."));
        Context context = imageView.getContext();
        String icon = "nav" + baseName;
        int resId = ColorUtils.getMipmapId(context, icon);
        // fall back to the second lookup when the first finds nothing
        if (resId == 0) {
            resId = ColorUtils.getDrawableId(context, icon);
        }
        // The GIF check uses the original file name. loadGifIcon resolves icon again through
        // getMipmapId, falling back to getDrawableId in the same way as above.
        if (FileTypeHelper.isGif(name)) {
            loadGifIcon(imageView, icon, context, true, AppFeatureConfig.isTabbarGifPlayForever() ? GifDrawable.LOOP_FOREVER : 1);
        } else if (FileTypeHelper.isApngResource(context, resId)) {
            loadApngResource(context, imageView, resId, 1);
        } else {
            imageView.setImageResource(resId);
        }
    }


    /**
     * Assumes the keys run 0..size-1. A position at or beyond the map's size returns null, as does
     * a key that was never stored.
     */
    public FootNavItem getHolder(int position) {
        if (holders == null || holders.size() <= position)
            return null;

        return holders.get(position);
    }

    /**
     * Decodes the APNG at path, sets its loop count and starts it before showing it. If decoding
     * throws, the file is shown through setImageURI as a still image.
     */
    public static void loadApngIcon(ImageView imageView, String path, int loopCount) {
        try {
            ApngDrawable apngDrawable = ApngDrawable.Companion.decode(path, null, null);
            apngDrawable.setLoopCount(loopCount);
            apngDrawable.start();
            imageView.setImageDrawable(apngDrawable);
        } catch (Exception e) {
            //解析失败
            imageView.setImageURI(Uri.fromFile(new File(path)));
        }
    }

    /**
     * Does the same as loadApngIcon for a resource id, falling back to setImageResource with the
     * same id.
     */
    public static void loadApngResource(Context context, ImageView imageView, int resId, int loopCount) {
        try {
            ApngDrawable apngDrawable = ApngDrawable.Companion.decode(context.getResources(), resId, null, null);
            apngDrawable.setLoopCount(loopCount);
            apngDrawable.start();
            imageView.setImageDrawable(apngDrawable);
        } catch (Exception e) {
            //解析失败
            imageView.setImageResource(resId);
        }
    }

    /**
     * With isResource, path is a resource name resolved to a mipmap id, or to a drawable id when
     * the mipmap lookup returns 0; otherwise path is a file path. Both callbacks return false, so
     * Glide still handles failure and sets the drawable itself. onResourceReady only sets the loop
     * count, which is LOOP_FOREVER or 1 as the callers pass it.
     */
    public static void loadGifIcon(ImageView imageView, String path, Context context, boolean isResource, int loopCount) {
        Glide.with(context)
                .asGif()
                .load(isResource ? (Object) (ColorUtils.getMipmapId(context, path) != 0 ? ColorUtils.getMipmapId(context, path) : ColorUtils.getDrawableId(context, path)) : (Object) path)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        resource.setLoopCount(loopCount);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Returns 1 only for variant 59 or 09 builds on the Android store channel, and 2 in every
     * other case.
     */
    public final int computeDefaultTab() {
        if (SiteConfigHelper.isVariant59() || SiteConfigHelper.isVariant09()) {
            if (AppThemeInstance.getInstance().isAndroidStoreChannel(context)) {
                return 1;
            }
        }
        return 2;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * No indicator is drawn under the tabs.
     */
    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }


    /**
     * Variant 58 never shows the selected-tab background; other builds show it only in festive
     * mode.
     */
    public final boolean shouldShowBackground() {
        if (SiteConfigHelper.isVariant58())
            return false;

        return AppThemeInstance.getInstance().isFestiveMode();
    }


    public void setDarkMode(boolean dark) {
        this.darkMode = dark;
        // Makes the navigator rebuild its title views, so each style is applied again with the new
        // flag.
        notifyDataSetChanged();
    }

    /**
     * Hides the badge for null, empty or "0" text, and otherwise shows the text as given.
     */
    public void setBadgeText(String text) {
        if (badgeView != null) {
            if (TextUtils.isEmpty(text) || TextUtils.equals(text, "0")) {
                badgeView.setVisibility(View.GONE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(text);
            }
        }
    }

    /**
     * With an updated theme, icons load from downloaded files, except variant 69's tab 5, which
     * always uses a resource. Without an update, every icon comes from resources. When footAcr is
     * 1, the default tab's icon goes to iconView instead of the tab's own icon.
     */
    public void applySelectedStyle(int position, FootNavItem item) {
        if (AppThemeInstance.getInstance().isHasUpdated()) {
            if (theme.getFootAcr() == 1 && position == defaultTab) {
                loadIconFromFile(iconView, theme.getFootList().get(position).getIconActive());
            } else {
                if (SiteConfigHelper.isVariant69() && position == 5) {
                    loadIconFromResource(item.icon, theme.getFootList().get(position).getIconActive());
                } else {
                    loadIconFromFile(item.icon, theme.getFootList().get(position).getIconActive());
                }
            }
        } else {
            if (theme.getFootAcr() == 1 && position == defaultTab) {
                loadIconFromResource(iconView, theme.getFootList().get(position).getIconActive());
            } else {
                loadIconFromResource(item.icon, theme.getFootList().get(position).getIconActive());
            }
        }

        if (SiteConfigHelper.isVariant24()) {
            // Variant 24 uses black for selected text; other builds use the theme colour.
            item.nameView.setTextColor(Color.BLACK);
        } else {
            item.nameView.setTextColor(AppThemeInstance.getInstance().getThemeColorValue());
        }
        if (shouldShowBackground()) {
            item.icon.setBackgroundResource(R.mipmap.ic_foot_nav_bg);
        } else {
            item.icon.setBackgroundResource(R.color.transparent);
        }
        // Clears any dark-mode tint that applyNormalStyle left on the icon.
        item.icon.setColorFilter(0);
        item.nameView.setSelected(false);

        if (SiteConfigHelper.isVariant66() && item.tabBg != null) {
            item.tabBg.setBackgroundResource(R.drawable.bg_tab_selected);
        }
    }

    /**
     * Chooses the icon source the same way as applySelectedStyle, but uses the normal icon instead
     * of the active one.
     */
    public final void applyNormalStyle(int position, FootNavItem item) {
        if (AppThemeInstance.getInstance().isHasUpdated()) {
            if (theme.getFootAcr() == 1 && position == defaultTab) {
                loadIconFromFile(iconView, theme.getFootList().get(position).getIcon());
            } else {
                if (SiteConfigHelper.isVariant69() && position == 5) {
                    loadIconFromResource(item.icon, theme.getFootList().get(position).getIcon());
                } else {
                    loadIconFromFile(item.icon, theme.getFootList().get(position).getIcon());
                }
            }
        } else {
            if (theme.getFootAcr() == 1 && position == defaultTab) {
                loadIconFromResource(iconView, theme.getFootList().get(position).getIcon());
            } else {
                loadIconFromResource(item.icon, theme.getFootList().get(position).getIcon());
            }
        }
        // An empty default font falls back to "#66000000"; in dark mode both the text and the icon
        // tint use white_p60 instead.
        String fontColor = theme.getStyle().getFootNav().getDefaultFont();
        item.icon.setBackgroundResource(R.color.transparent);
        item.icon.setColorFilter(darkMode ? ContextCompat.getColor(context, R.color.white_p60) : 0);
        item.nameView.setSelected(false);
        item.nameView.setTextColor(darkMode ? ContextCompat.getColor(context, R.color.white_p60) : ColorUtils.parseColor(TextUtils.isEmpty(fontColor) ? "#66000000" : fontColor));

        if (SiteConfigHelper.isVariant66() && item.tabBg != null) {
            // Removes the variant 66 selected background that applySelectedStyle set.
            item.tabBg.setBackground(null);
        }
    }

}
