/*
 * Supplies the widget collection adapter by building a new GridRemoteViewsFactory from the
 * application context and the incoming intent.
 */
package mx.solmera.ss.services;

import android.content.Intent;
import android.widget.RemoteViewsService;

import mx.solmera.ss.ui.GridRemoteViewsFactory;

public class GridWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new GridRemoteViewsFactory(this.getApplicationContext(), intent);
    }
}
