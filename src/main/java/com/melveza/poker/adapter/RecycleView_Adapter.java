/*
 * Builds the RecyclerView of a personal page with three kinds of row chosen by position. Position
 * 0 shows the user's masonry and collect counts, position 1 is a banner carousel, and every later
 * position is a six-entry shortcut grid. The row count is the length of the title array. Grid taps
 * check the "islogin" flag at tap time, then open a web page whose URL goes in the "guanzhu"
 * extra, or open the login screen. The banner holder sets up the shared ImageLoader and builds one
 * ImageView per banner. A single-thread scheduler advances the page index every two seconds and
 * posts to a Handler, which moves the ViewPager on the main thread; attaching and detaching the
 * row restarts and stops that scheduler.
 */
package com.melveza.poker.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.melveza.poker.R;
import com.melveza.poker.activity_webview.LoginActivity;
import com.melveza.poker.activity_webview.MyChongZhiActivity;
import com.melveza.poker.activity_webview.PublicWebview_activity;
import com.melveza.poker.api.API;
import com.melveza.poker.bean.UserInforMationBean;
import com.melveza.poker.utils.LunBoTuUtil;
import com.melveza.poker.utils.SharedUtils;
import com.melveza.poker.view.MyGridview;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RecycleView_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate rows and to start activities from grid and banner taps.
     */
    private Context context;
    /**
     * 判断是否登录
     * */
    private SharedUtils sharedUtils = SharedUtils.getSharedUtils();
    /**
     * 用户个人信息
     * */
    public UserInforMationBean.ResultsEntity resultsEntity;
    /**
     * 大标题
     * */
    private String[] title;
    /**
     * item3的第一行图标
     * */
    private String[] imgs = {"\ue637", "\ue61b", "\ue633", "\ue636", "\ue63e", "\ue643"};
    /**
     * item3的第一行提示文字
     * */
    private String[] opition = {"我的充值", "签到记录", "我的卡券", "我的关注", "我的特权", "联系客服"};
    /**
     * 字体
     * */
    private Typeface typeface;

    private LayoutInflater layoutInflater;

    /**
     * The ordinals 0, 1 and 2 serve as the integer view types returned by getItemViewType.
     */
    public enum ITEM {ITEM1, ITEM2, ITEM3}

    /**
     * resultsEntity may be null; row 0 is then created as an empty view and left unbound.
     */
    public RecycleView_Adapter(Context context, String[] title, UserInforMationBean.ResultsEntity resultsEntity) {
        this.context = context;
        this.title = title;
        this.resultsEntity = resultsEntity;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Only the ITEM1 choice depends on resultsEntity, and that is checked when the holder is
        // created, not when it is bound.
        if (viewType == ITEM.ITEM1.ordinal()) {
            sharedUtils.getBoolean(context, "islogin");
            if (resultsEntity != null) {
                /**
                 * 加载item1布局
                 * */
                holder = new Item1ViewHolder(
                        layoutInflater.inflate(R.layout.recycleview_item1, parent, false)
                );
            } else {
                // With no user info, row 0 is a bare LinearLayout; the holder's findViewById
                // lookups find nothing there, and onBindViewHolder skips the setText calls by the
                // same null check.
                holder = new Item1ViewHolder(new LinearLayout(context));
            }
        } else if (viewType == ITEM.ITEM2.ordinal()) {
            /**
             * 加载item2布局
             * */
            holder = new Item2ViewHolder(
                    layoutInflater.inflate(R.layout.recycleview_item2, parent, false)
            );
        } else {
            /**
             * 加载item3布局
             * */
            holder = new Item3ViewHolder(
                    layoutInflater.inflate(R.layout.recycleview_item3, parent, false)
            );
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than position. The banner holder does all its work in
        // its constructor, so binding it does nothing. Each bind of a grid row builds a fresh grid
        // adapter and click listener.
        if (holder instanceof Item1ViewHolder) {
            if (resultsEntity != null) {
                /**
                 * item1赋值
                 * */
                ((Item1ViewHolder) holder).wode_meibi_number.setText(resultsEntity.getMasonry());
                ((Item1ViewHolder) holder).wode_guanzhu_number.setText(resultsEntity.getCollect_num());
            }
        } else if (holder instanceof Item2ViewHolder) {

        } else if (holder instanceof Item3ViewHolder) {
            ((Item3ViewHolder) holder).initGrid(context, imgs, opition);
        }
    }

    @Override
    public int getItemCount() {
        // Only the title array's length is used. For example, four titles give one stats row, one
        // banner row and two grid rows, since positions 2 and 3 both map to ITEM3.
        return title != null ? title.length : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to ITEM1 (0), position 1 to ITEM2 (1), and any higher position to ITEM3
        // (2).
        switch (position) {
            case 0:
                return ITEM.ITEM1.ordinal();
            case 1:
                return ITEM.ITEM2.ordinal();
            default:
                return ITEM.ITEM3.ordinal();
        }
    }

    /**
     * item1构造内部类
     * */
    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item1_meibi_linelayout, item1_meipiao_linelayout, item1_guanzhu_linelayout, item1_fansi_linelayout;
        private TextView wode_meibi_number, wode_meipiao_number, wode_fensi_number;
        private TextView wode_meibi_tv, wode_meipiao_tv, wode_guanzhu_number, wode_guanzhu_tv, wode_fensi_tv;

        /**
         * Every lookup is by id in the inflated item1 layout; in the empty LinearLayout case each
         * field stays null.
         */
        public Item1ViewHolder(View itemView) {
            super(itemView);
            // item1_meibi_linelayout  我的美币
            // item1_meipiao_linelayout  我的美票
            // item1_guanzhu_linelayout  我的关注
            item1_meibi_linelayout = (LinearLayout) itemView.findViewById(R.id.item1_meibi_linelayout);
            item1_meipiao_linelayout = (LinearLayout) itemView.findViewById(R.id.item1_meipiao_linelayout);
            item1_guanzhu_linelayout = (LinearLayout) itemView.findViewById(R.id.item1_guanzhu_linelayout);

            wode_meibi_number = (TextView) itemView.findViewById(R.id.wode_meibi_number);
            wode_meibi_tv = (TextView) itemView.findViewById(R.id.wode_meibi_tv);
            wode_meipiao_number = (TextView) itemView.findViewById(R.id.wode_meipiao_number);
            wode_meipiao_tv = (TextView) itemView.findViewById(R.id.wode_meipiao_tv);
            wode_guanzhu_number = (TextView) itemView.findViewById(R.id.wode_guanzhu_number);
            wode_guanzhu_tv = (TextView) itemView.findViewById(R.id.wode_guanzhu_tv);
        }
    }


    /**
     * item3构造内部类
     * */
    public static class Item3ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The grid whose height initGrid sets by hand from a measured cell.
         */
        private MyGridview mine_grid_item;

        public Item3ViewHolder(View itemView) {
            super(itemView);
            mine_grid_item = (MyGridview) itemView.findViewById(R.id.mine_grid_item);
        }

        /**
         * Installs the adapter, measures one cell and fixes the grid height to two rows of that
         * cell. For example, a cell measuring 120 px gives a grid 240 px tall, whatever the entry
         * count.
         */
        public void initGrid(Context context, String[] img, String[] option) {
            Item3Adapter item3Adapter = new Item3Adapter(context, img, option);
            mine_grid_item.setAdapter(item3Adapter);
            ListAdapter listAdapter = mine_grid_item.getAdapter();
            if (listAdapter != null) {
                // Builds a throwaway view for position 0 only to measure it; it is never added to
                // the grid.
                View view = listAdapter.getView(0, null, mine_grid_item);
                // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0 in both directions, so the
                // cell reports its natural size.
                view.measure(0, 0);
                int linenum = 2;
                int totalHeight = linenum * view.getMeasuredHeight();
                ViewGroup.LayoutParams linearParams = mine_grid_item.getLayoutParams();
                linearParams.height = totalHeight;
                mine_grid_item.setLayoutParams(linearParams);
                // The login flag is read at tap time, so logging in after the row is bound takes
                // effect without rebinding.
                mine_grid_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SharedUtils sharedUtils = SharedUtils.getSharedUtils();
                        Boolean islogin = sharedUtils.getBoolean(context, "islogin");
                        if (islogin) {
                            // Positions follow the order of the opition array. Position 0 opens
                            // MyChongZhiActivity and positions 1 to 4 open PublicWebview_activity,
                            // each with API.BaseURL plus its own path in the "guanzhu" extra.
                            if (position == 0) {
                                Intent intent = new Intent(context, MyChongZhiActivity.class);
                                intent.putExtra("guanzhu", API.BaseURL + API.ChongZhi);
                                context.startActivity(intent);
                            } else if (position == 1) {
                                /**
                                 * 签到记录
                                 * */
                                Intent intent = new Intent(context, PublicWebview_activity.class);
                                intent.putExtra("guanzhu", API.BaseURL + API.QinnDao);
                                context.startActivity(intent);
                            } else if (position == 2) {
                                /**
                                 * 卡券
                                 * */
                                Intent intent = new Intent(context, PublicWebview_activity.class);
                                intent.putExtra("guanzhu", API.BaseURL + API.KaQuan);
                                context.startActivity(intent);
                            } else if (position == 3) {
                                /**
                                 * 我的关注
                                 * */
                                Intent intent = new Intent(context, PublicWebview_activity.class);
                                intent.putExtra("guanzhu", API.BaseURL + API.Followers);
                                context.startActivity(intent);
                            } else if (position == 4) {
                                /**
                                 * 我的特权
                                 * */
                                Intent intent = new Intent(context, PublicWebview_activity.class);
                                intent.putExtra("guanzhu", API.BaseURL + API.TeQuan);
                                context.startActivity(intent);
                            } else if (position == 5) {
                                /**
                                 * 联系客服
                                 * */
                                Intent intent = new Intent(context, PublicWebview_activity.class);
                                // Unlike the other entries, this URL is API.KeFu alone, with no
                                // API.BaseURL prefix.
                                intent.putExtra("guanzhu",API.KeFu);
                                context.startActivity(intent);
                            }
                        } else {
                            // When not logged in, any cell opens the login screen instead.
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                });
            }
        }

        /**
         * Serves the icon strings and labels to the grid, pairing img[i] with option[i] for each
         * position i.
         */
        private class Item3Adapter extends BaseAdapter {
            private String[] img;
            private Context context;
            private String[] option;

            public Item3Adapter(Context context, String[] img, String[] option) {
                this.img = img;
                this.option = option;
                this.context = context;
            }

            @Override
            public int getCount() {
                // The count follows img only when both arrays are non-null, so option must be at
                // least as long as img.
                return img != null && option != null ? img.length : 0;
            }

            @Override
            public Object getItem(int position) {
                return img[position];
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell when the grid offers one, inflating only when
                // convertView is null.
                View view = convertView == null
                        ? LayoutInflater.from(context).inflate(R.layout.wode_grid_item, parent, false) : convertView;
                TextView mine_griditem_icon = (TextView) view.findViewById(R.id.mine_griditem_icon);
                // The icon text is drawn with the iconfont asset, so each img entry shows as a
                // glyph from that font and not as a plain character. The font is loaded again on
                // every call.
                Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
                mine_griditem_icon.setTypeface(typeFace);
                TextView mine_griditem_option = (TextView) view.findViewById(R.id.mine_griditem_option);
                mine_griditem_icon.setText(img[position]);
                mine_griditem_option.setText(option[position]);
                return view;
            }
        }
    }

    /**
     * item2构造内部类
     * */
    public static class Item2ViewHolder extends RecyclerView.ViewHolder {
        //图片缓存
        public static String IMAGE_CACHE_PATH = "imageloader/Cache";
        //用来导入dot.xml页面上的小圆点
        private View dot0, dot1, dot2, dot3, dot4;
        //小圆点的集合
        private List<View> dots, dotList;
        //图片浏览器
        private ViewPager adViewPager;
        //图片地址的集合
        private List<LunBoTuUtil> adList;
        /**
         * 每隔固定时间切换广告栏图片
         */
        private ScheduledExecutorService scheduExec = null;
        //每条轮播图无限滚动的变量
        private volatile int currentItem = 0;
        /**
         * 网络异步加载框架
         */
        private ImageLoader mImageLoader;
        private DisplayImageOptions options;
        //图片的集合
        private List<ImageView> imageViews;

        /**
         * Sets up image caching and loading, builds the banner pages, starts auto-scroll, and ties
         * the scroller's life to the row's window attachment.
         */
        public Item2ViewHolder(View itemView) {
            super(itemView);
            //设置图片存放的文件夹
            File cacheDir = StorageUtils.getOwnCacheDirectory(itemView.getContext(), IMAGE_CACHE_PATH);
            //设置图片缓存
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true).
                            build();
            // Memory cache is a 12 MB LRU; the disk cache sits in the imageloader/Cache folder.
            // LIFO order loads the most recently requested images first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(itemView.getContext())
                    .defaultDisplayImageOptions(defaultOptions)
                    .memoryCache(new LruMemoryCache(12 * 1024 * 1024))//缓存长度
                    .memoryCacheSize(12 * 1024 * 1024)        // 内存缓存的最大值
                    .discCacheSize(32 * 1024 * 1024)    // sd卡缓存的最大值
                    .discCacheFileCount(100)    // 可以缓存的文件数量
                    .discCache(new UnlimitedDiscCache(cacheDir))
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            //ImageLoader类初始化
            ImageLoader.getInstance().init(config);
            mImageLoader = ImageLoader.getInstance();
            //异步加载的配置参数
            options = new DisplayImageOptions.Builder()
                    //图片启动默认的图标显示
                    .showStubImage(R.drawable.top_banner_android)
                    //URI地址空默认显示图标
                    .showImageForEmptyUri(R.drawable.top_banner_android)
                    //加载错误显示默认图标
                    .showImageOnFail(R.drawable.top_banner_android)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY).build();
            // initAdData must run before startAd: ScrollTask takes the modulo of
            // imageViews.size(), so the list must already be filled and non-empty.
            initAdData();
            startAd();
            // 轮播行离开窗口(换了 adapter、界面销毁)时停掉轮播线程，回到窗口时再开
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Restarts only if the scheduler was shut down, so the first attach after the
                    // constructor keeps the scheduler startAd already made.
                    if (scheduExec.isShutdown()) startAd();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Stops future ticks; a message already posted to the handler may still move
                    // the page once.
                    scheduExec.shutdown();
                }
            });
        }

        /**
         * Only two dot views are looked up, and addDynamicView indexes dots by banner index, so
         * the banner list can hold at most two entries.
         */
        private void initAdData() {
            //1.得到广告栏壳子的数据
            adList = getBannerAd();
            //2.初始化数据
            imageViews = new ArrayList<>();
            dots = new ArrayList<>();
            dotList = new ArrayList<>();
            dot0 = itemView.findViewById(R.id.v_dot0);
            dot1 = itemView.findViewById(R.id.v_dot1);

            dots.add(dot0);
            dots.add(dot1);
            //广告数据轮播框架
            adViewPager = (ViewPager) itemView.findViewById(R.id.vp);
            //3.得到ViewPager的适配器
            adViewPager.setAdapter(new MyAdapter());
            //4.给ViewPager设置监听事件
            adViewPager.setOnPageChangeListener(new MyPageChangeListener());
            /**
             * 动态添加轮播图
             * */
            addDynamicView();
        }

        /**
         * 动态添加轮播图
         */
        private void addDynamicView() {
            // One ImageView per banner, loaded in the background with the placeholder options;
            // each matching dot is made visible.
            for (int i = 0; i < adList.size(); i++) {
                ImageView picture = new ImageView(itemView.getContext());
                //下载待回显ImageView
                mImageLoader.displayImage(adList.get(i).getImgUrl(), picture, options);
                //改变ImageView的拉伸属性
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                //添加到集合，用于窗口拼接画面
                imageViews.add(picture);
                //获得轮播图的dot
                dots.get(i).setVisibility(View.VISIBLE);
                dotList.add(dots.get(i));
            }
        }

        /**
         * 广告数据轮播
         */
        private void startAd() {
            // A new executor every time, because a shut-down executor cannot take new tasks. The
            // first tick comes after 1 second, then one every 2 seconds.
            scheduExec = Executors.newSingleThreadScheduledExecutor();
            scheduExec.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
        }

        /**
         * 得到轮播框架
         */
        public static List<LunBoTuUtil> getBannerAd() {
            // Returns a fixed list of two banner entries with hard-coded image URLs.
            List<LunBoTuUtil> adList = new ArrayList<LunBoTuUtil>();
            LunBoTuUtil adDomain = new LunBoTuUtil();
            adDomain.setImgUrl("http://banner-images.example/img/2017-06-20/banner_1.png");
            adList.add(adDomain);

            LunBoTuUtil adDomain1 = new LunBoTuUtil();
            adDomain1.setImgUrl("http://banner-images.example/img/2017-06-20/banner_2.png");
            adList.add(adDomain1);
            return adList;
        }

        /**
         * 轮播初始化Adater
         */
        private class MyAdapter extends PagerAdapter {
            @Override
            public int getCount() {
                // The page count equals the banner count; paging does not wrap, ScrollTask's
                // modulo does.
                return adList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the ImageViews themselves, so identity comparison is enough.
                return view == object;
            }

            /**
             * destroyItem removes the page view, and instantiateItem later adds the same pre-built
             * ImageView back, so a view must be detached before it is added again.
             */
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                //获取当前位置的ImageView
                ImageView iv = imageViews.get(position);
                // Reuses the ImageView built in addDynamicView for this position instead of
                // creating one.
                container.addView(iv);
                final LunBoTuUtil adDomain = adList.get(position);
                //设置监听事件
                iv.setOnClickListener(new View.OnClickListener() {
                    // Position 0 opens one fixed page and any other position opens a second one,
                    // both passed through the "guanzhu" extra.
                    @Override
                    public void onClick(View v) {
                        //轮播图跳转
                        if (position == 0) {
                            Intent intent = new Intent(itemView.getContext(), PublicWebview_activity.class);
                            intent.putExtra("guanzhu", "http://brand-a.example");
                            itemView.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(itemView.getContext(), PublicWebview_activity.class);
                            intent.putExtra("guanzhu", "https://brand-b.example/?utm_source=pptf1&utm_medium=app");
                            itemView.getContext().startActivity(intent);
                        }
                    }
                });
                return iv;
            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
            }

            @Override
            public Parcelable saveState() {
                // No pager state is saved, so after restore the pager starts from its defaults.
                return null;
            }

            @Override
            public void startUpdate(View container) {
            }

            @Override
            public void finishUpdate(View container) {
            }
        }

        /**
         * 切换任务
         */
        private class ScrollTask implements Runnable {

            /**
             * Runs on the scheduler thread and only advances the index. With two images the index
             * goes 0, 1, 0, 1.
             */
            public void run() {
                synchronized (adViewPager) {
                    currentItem = (currentItem + 1) % imageViews.size();
                    // The Handler was created without a Looper argument, so it is bound to the
                    // thread that built the holder; setCurrentItem therefore runs there, not on
                    // the scheduler thread.
                    handler.obtainMessage().sendToTarget();
                }
            }
        }

        /**
         * 更新图像视图任务处理程序
         */
        private Handler handler = new Handler() {
            // Reads currentItem when the message is handled, which may be newer than when it was
            // posted.
            @Override
            public void handleMessage(Message msg) {
                //通知界面图像浏览器,更新图片
                adViewPager.setCurrentItem(currentItem);
            }
        };

        /**
         * ViewPager页面改变监听器
         */
        private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
            //上次小圆点的位置
            private int oldPosition = 0;

            /**
             * 此方法在页面滚动状态改变时执行.
             */
            public void onPageScrollStateChanged(int state) {
            }

            /**
             * 这方法在页面滚动时执行。
             */
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /**
             * 更新页面小点
             *
             * @param position 要切换到的位置
             */
            @Override
            public void onPageSelected(int position) {
                //把当前选中的位置赋值给currentItem
                currentItem = position;
                //根据当前位置获取数据
                LunBoTuUtil adDomain = adList.get(position);
                //重置旧的小圆点
                dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
                //选中当前的小圆点
                dots.get(position).setBackgroundResource(R.drawable.dot_focused);
                // Remembers which dot to reset on the next change. Writing currentItem above makes
                // a manual swipe the point the timer continues from.
                oldPosition = position;
            }
        }
    }

}
