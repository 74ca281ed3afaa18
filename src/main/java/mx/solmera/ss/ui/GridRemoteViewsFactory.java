/*
 * Supplies the cells of the home-screen widget grid. onCreate reads the icon URL list once from
 * the intent that created the factory, getCount sizes the grid from that list, and getViewAt
 * builds an icon-only cell for each position, fetching the bitmap on the calling thread. The list
 * is replaced only in onCreate and emptied only in onDestroy, so the cell count stays fixed for
 * the life of the factory.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import mx.solmera.ss.R;
import mx.solmera.ss.widget.WeexWidget;

/**
 * Cells of the widget's micro-package grid (R.id.myGridWidget): one row_app icon per URL that
 * WeexWidget put in the intent under MICRO_PLANS_TAG, in that order.
 */
public class GridRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private final Context context;
    private final Intent intent;
    private ArrayList<String> iconUrls = new ArrayList<>();

    public GridRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onCreate() {
        ArrayList<String> urls = intent.getStringArrayListExtra(WeexWidget.MICRO_PLANS_TAG);
        // With no extra under that key, the empty list stays and the grid shows no cells.
        if (urls != null) {
            iconUrls = urls;
        }
    }

    @Override
    public void onDataSetChanged() {
        // The list comes with the intent; a new list comes with a new intent, hence a new factory.
    }

    @Override
    public void onDestroy() {
        iconUrls.clear();
    }

    @Override
    public int getCount() {
        return iconUrls.size();
    }

    /**
     * Runs on a binder thread, so the icon is downloaded synchronously. A failed download leaves
     * the placeholder icon.
     */
    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.row_app);
        // The row layout's label is hidden, so the cell shows only its icon.
        rv.setViewVisibility(R.id.row_txtApp, View.GONE);
        // The placeholder is set first, so a null bitmap or an exception still leaves a drawn
        // cell.
        rv.setImageViewResource(R.id.ico_app, R.drawable.ico_demo);
        try {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The image loader is a process-wide singleton; it gets default settings here only if
            // nothing has initialised it yet.
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            }
            Bitmap icon = imageLoader.loadImageSync(iconUrls.get(position));
            if (icon != null) {
                rv.setImageViewBitmap(R.id.ico_app, icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // null keeps the launcher's default loading cell.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and hasStableIds reports such ids as stable because the
        // list never changes within one factory.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
