/*
 * Shows a usage history of recharges, packages, micro-packages, data, calls and SMS as a
 * cursor-backed list grouped by day. getHistorico runs when the adapter is filtered, and it needs
 * setParamsFilter to have been called first. It walks back one day at a time from calendarFin to
 * calendarInicio, puts a title row (plus a "sin_contenido" row for days with no records) in front
 * of that day's records from HistoricoFacturaDao, and merges every day into one cursor. The
 * typeFilter column picks one of three layouts in newView. bindView then fills detail rows by
 * matching typeFilter against filter string resources, and when that throws it falls back to
 * writing a formatted date title. Swapping cursors moves the content and data-set observers, which
 * keep mDataValid in step and refresh the list.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import mx.solmera.ss.R;
import mx.solmera.ss.dao.impl.HistoricoFacturaDao;
import mx.solmera.ss.ui.TextView;

public class CursorAHistory extends CursorAdapter implements Filterable {
    /**
     * The Context within which the Adapter exists
     */
    protected Context mContext;

    private final DisplayImageOptions options;
    /**
     * Returned live by getFiltros so callers can edit it; passed to every per-day DAO query in
     * getHistorico.
     */
    private final List<String> filtros = new ArrayList<>();

    /**
     * An observer which refreshes the CursorAdapter and calls functions again to set
     */
    protected ChangeObserver mChangeObserver;

    /**
     * Formats each day both for the title rows and for the DAO query; set by setParamsFilter.
     */
    private SimpleDateFormat formatFecha;

    /**
     * Newest day of the range; getHistorico starts here.
     */
    private Calendar calendarFin;

    /**
     * Oldest bound of the range; getHistorico stops once a day falls before this instant.
     */
    private Calendar calendarInicio;

    /**
     * User id passed to every per-day DAO query.
     */
    private long usuario;

    /**
     * One instance, created before the constructor body runs, is registered on each cursor this
     * adapter takes.
     */
    protected DataSetObserver mDataSetObserver = new MyDataSetObserver();

    /**
     * Only stored and returned here, for the scrolling owner.
     */
    private int mLastFirstVisibleItem;

    /**
     * While true, bindView plays in_animation on each detail row it binds.
     */
    private boolean mIsScrollingUp;

    private final ImageLoader imageLoader;

    public CursorAHistory(Context context, Cursor cursor) {
        super(context, cursor);
        mContext = context;
        // Memory cache only, no disk cache, EXIF ignored; ico_demo covers loading, empty URI and
        // failure, and corners are rounded with radius 20.
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ico_demo)
        .showImageForEmptyUri(R.drawable.ico_demo)
        .showImageOnFail(R.drawable.ico_demo)
        .cacheInMemory(true)
        .cacheOnDisk(false)
        .considerExifParams(false)
        .displayer(new RoundedBitmapDisplayer(20))
        .build();
        imageLoader = ImageLoader.getInstance();
        // Default configuration is applied only when the singleton has none yet.
        if (!imageLoader.isInited()) {
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        // Runs the init override below with auto-requery on, so this class's own ChangeObserver
        // and MyDataSetObserver are registered on the initial cursor.
        init(context, cursor, true);
    }

    @Override
    protected void init(Context context, Cursor c, boolean databaseClosed) {
        // A null cursor leaves the data invalid, the id column at -1 and no observers registered;
        // a non-null cursor must have an "_id" column or getColumnIndexOrThrow throws.
        boolean cursorPresent = c != null;
        mAutoRequery = databaseClosed;
        mCursor = c;
        mDataValid = cursorPresent;
        mContext = context;
        mRowIDColumn = cursorPresent ? c.getColumnIndexOrThrow("_id") : -1;
        mChangeObserver = new ChangeObserver();
        if (cursorPresent) {
        c.registerContentObserver(mChangeObserver);
        c.registerDataSetObserver(mDataSetObserver);
        }
        }

    /**
     * @see android.widget.ListAdapter#getCount()
     */
    @Override
    public int getCount() {
        // Reports zero rows while the data is invalid or no cursor is set.
        if (mDataValid && mCursor != null) {
            return mCursor.getCount();
            }
        else {
            return 0;
            }
        }

    /**
     * @see android.widget.ListAdapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        // getItem moves the cursor to the requested row, so the type is read from that row.
        return getItemViewType((Cursor) getItem(position));
    }

    public List<String> getFiltros() {
        return filtros;
    }

    /**
     * @param c the data cursor to use.
     * @return the view type
     */
    private int getItemViewType(Cursor c) {
        // typeFilter "titulo" gives 0 (day title), "sin_contenido" gives 2 (empty day), any other
        // value gives 1 (detail row); with no cursor the result is -1, which newView treats like a
        // title.
        if (c != null) {

            String type = c.getString(c.getColumnIndexOrThrow("typeFilter"));
            if (type.equals("titulo")) {
                return 0;}
            if (type.equals("sin_contenido")) {
                return 2;
            }else{
                return 1;}
        }
        return -1;
    }

    /**
     * @see androidx.cursoradapter.widget.CursorAdapter#bindView(android.view.View,
     * android.content.Context, android.database.Cursor)
     */
    @Override
    public synchronized void bindView(View view, Context context, Cursor cursor) {
        // One try covers the whole detail fill: any exception, such as a missing column or view on
        // a title or empty-day row, jumps to the catch below and the row is treated as a title.
        try{
            TextView txtTipo= (TextView)view.findViewById(R.id.txt_row_his_type);
            txtTipo.setText(cursor.getString(cursor.getColumnIndexOrThrow("typeFilter")));

            ImageView ico = (ImageView)view.findViewById(R.id.ico_filtro);
            ImageView flecha = (ImageView)view.findViewById(R.id.icono_flecha);
            //Oculto la flecha para que no aparezca
            flecha.setVisibility(View.GONE);
            //El simbolo para separar las cantidades decimales
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
            // Separators are fixed regardless of locale, and the same formatter also parses the
            // stored charges, so "25" becomes 25 and is shown as "$25.00"; the pattern has no
            // grouping, so "," never appears in the output.
            otherSymbols.setDecimalSeparator('.');
            otherSymbols.setGroupingSeparator(',');
            DecimalFormat formatter = new DecimalFormat("#0.00",otherSymbols);

            //Tomo la vista del header para poner el color que necesito
            View headerHistorico =  view.findViewById(R.id.vista_h_h);
            // Views are recycled, so the header, texts and colour are reset to white and empty on
            // every bind before a branch below recolours them.
            headerHistorico.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pestana_h_white));


            TextView txtRecarga = (TextView)view.findViewById(R.id.txt_row_his_type);
            TextView txtCentroRecarga = (TextView)view.findViewById(R.id.txt_row_his_det1);
            TextView txtValor =  (TextView)view.findViewById(R.id.txt_row_his_costo);

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");

            //Limpio las vistas para evitar que se repitan conceptos
            txtValor.setText("");
            txtRecarga.setText("");
            txtCentroRecarga.setText("");
            txtValor.setTextColor(mContext.getResources().getColor(R.color.white));

            //Intento parsear la fecha a la antigua
            Date fechaRecarga = null;
            // Takes dateConsult as "dd/MM/yyyy HH:mm" when it parses, otherwise fechaSistema as
            // "HH:mm" (a time on the epoch day), otherwise the current moment; branches below show
            // only the HH:mm part.
            try{
                fechaRecarga = sdf.parse(cursor.getString(cursor.getColumnIndexOrThrow("dateConsult")));
            }catch(Exception e){
                try{
                    fechaRecarga = sdf2.parse(cursor.getString(cursor.getColumnIndexOrThrow("fechaSistema")));
                }catch(Exception e2){
                    fechaRecarga = new Date();
                }
            }
            String tipoFiltro = cursor.getString(cursor.getColumnIndexOrThrow("typeFilter"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            // typeFilter is matched case-insensitively against the filter string resources; a
            // value matching none leaves the texts blank in white and the icon as the recycled
            // view had it.
            if(tipoFiltro.equalsIgnoreCase(context.getString(R.string.filter_recarga))){
                ico.setImageResource(R.drawable.f_ico_recarga);
                txtRecarga.setText(name);
                txtCentroRecarga.setText(cursor.getString(cursor.getColumnIndexOrThrow("hour")) + " | " + cursor.getString(cursor.getColumnIndexOrThrow("rechargeMode")));
                // "Transfer MB" entries show the raw charges as megabytes instead of a formatted
                // peso amount.
                if(name.equalsIgnoreCase("Transfer MB")){
                    txtValor.setText(cursor.getString(cursor.getColumnIndexOrThrow("charges")) + " MB");
                }else{
                    txtValor.setText("$"+formatter.format(formatter.parse(cursor.getString(cursor.getColumnIndexOrThrow("charges")))));
                }
                txtValor.setTextColor(mContext.getResources().getColor(R.color.green));
                flecha.setImageResource(R.drawable.flecha_verde);
                flecha.setVisibility(View.VISIBLE);
                headerHistorico.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pestana_h_green));
            }else if(tipoFiltro.equalsIgnoreCase(context.getString(R.string.filter_paquete))){
                ico.setImageResource(R.drawable.f_ico_paquete);
                txtRecarga.setText(name);
                txtCentroRecarga.setText(sdf2.format(fechaRecarga));
                if(name.equalsIgnoreCase("Transfer MB")){
                    txtValor.setText(cursor.getString(cursor.getColumnIndexOrThrow("charges")) + " MB");
                }else{
                    txtValor.setText("$"+formatter.format(formatter.parse(cursor.getString(cursor.getColumnIndexOrThrow("charges")))));
                }
                flecha.setImageResource(R.drawable.flecha_azul);
                flecha.setVisibility(View.VISIBLE);
                txtValor.setTextColor(mContext.getResources().getColor(R.color.blue));
                headerHistorico.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pestana_h_blue));
            }else if(tipoFiltro.equalsIgnoreCase(context.getString(R.string.filter_micropaquete))){
                ico.setImageResource(R.drawable.f_ico_micro);
                txtRecarga.setText(name);
                txtCentroRecarga.setText(sdf2.format(fechaRecarga));
                if(name.equalsIgnoreCase("Transfer MB")){
                    txtValor.setText(cursor.getString(cursor.getColumnIndexOrThrow("charges")) + " MB");
                }else{
                    txtValor.setText("$"+formatter.format(formatter.parse(cursor.getString(cursor.getColumnIndexOrThrow("charges")))));
                }
                flecha.setImageResource(R.drawable.flecha_azul);
                flecha.setVisibility(View.VISIBLE);
                txtValor.setTextColor(mContext.getResources().getColor(R.color.blue));
                headerHistorico.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pestana_h_blue));
                try{
                    // Once loaded, the micro-package icon URL replaces f_ico_micro; while loading,
                    // for an empty URI or on failure the options show ico_demo instead.
                    imageLoader.displayImage(cursor.getString(cursor.getColumnIndexOrThrow("iconMicroPaquete")), ico, options);
                }catch (Exception e) {
                e.printStackTrace();
                }

            }else if(tipoFiltro.equalsIgnoreCase(context.getString(R.string.filter_datos))){
                ico.setImageResource(R.drawable.f_ico_datos);
                txtRecarga.setText(name);
                // Data rows add consumed megabytes after the time and keep the hidden arrow, white
                // header and white amount set above.
                txtCentroRecarga.setText(sdf2.format(fechaRecarga) + " | " + cursor.getString(cursor.getColumnIndexOrThrow("dataConsumed")) + " MB");
                if(name.equalsIgnoreCase("Transfer MB")){
                    txtValor.setText(cursor.getString(cursor.getColumnIndexOrThrow("charges")) + " MB");
                }else{
                    txtValor.setText("$"+formatter.format(formatter.parse(cursor.getString(cursor.getColumnIndexOrThrow("charges")))));
                }
            }else if(tipoFiltro.equalsIgnoreCase(context.getString(R.string.filter_llamada))){
                ico.setImageResource(R.drawable.f_ico_llamada_out);
                // Calls show the dialled number instead of the name, but the name is still used
                // for the "Transfer MB" check below.
                txtRecarga.setText(cursor.getString(cursor.getColumnIndexOrThrow("callNumber")));
                txtCentroRecarga.setText(cursor.getString(cursor.getColumnIndexOrThrow("hour")) + " | " + cursor.getString(cursor.getColumnIndexOrThrow("callDuration")) + " min");
                if(name.equalsIgnoreCase("Transfer MB")){
                    txtValor.setText(cursor.getString(cursor.getColumnIndexOrThrow("charges")) + " MB");
                }else{
                    txtValor.setText("$"+formatter.format(formatter.parse(cursor.getString(cursor.getColumnIndexOrThrow("charges")))));
                }
                // typeChagePesos "0" turns the amount and header blue, any other value keeps them
                // white; the arrow stays hidden either way even though its image is set.
                if(cursor.getString(cursor.getColumnIndexOrThrow("typeChagePesos")).equals("0")){
                    txtValor.setTextColor(mContext.getResources().getColor(R.color.blue));
                    flecha.setImageResource(R.drawable.flecha_azul);
                    flecha.setVisibility(View.GONE);
                    headerHistorico.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pestana_h_blue));
                }else{
                    txtValor.setTextColor(mContext.getResources().getColor(R.color.white));
                    flecha.setImageResource(R.drawable.flecha_blanca);
                    flecha.setVisibility(View.GONE);
                    headerHistorico.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pestana_h_white));
                }
            }else if(tipoFiltro.equalsIgnoreCase(context.getString(R.string.filter_sms))){
                ico.setImageResource(R.drawable.f_ico_sms);
                txtRecarga.setText(cursor.getString(cursor.getColumnIndexOrThrow("callNumber")));
                txtCentroRecarga.setText(cursor.getString(cursor.getColumnIndexOrThrow("hour")));
                if(name.equalsIgnoreCase("Transfer MB")){
                    txtValor.setText(cursor.getString(cursor.getColumnIndexOrThrow("charges")) + " MB");
                }else{
                    txtValor.setText("$"+formatter.format(formatter.parse(cursor.getString(cursor.getColumnIndexOrThrow("charges")))));
                }
                if(cursor.getString(cursor.getColumnIndexOrThrow("typeChagePesos")).equals("0")){
                    txtValor.setTextColor(mContext.getResources().getColor(R.color.blue));
                    flecha.setImageResource(R.drawable.flecha_azul);
                    flecha.setVisibility(View.GONE);
                    headerHistorico.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pestana_h_blue));
                }else{
                    txtValor.setTextColor(mContext.getResources().getColor(R.color.white));
                    flecha.setImageResource(R.drawable.flecha_blanca);
                    flecha.setVisibility(View.GONE);
                    headerHistorico.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pestana_h_white));
                }
            }
        }catch(Exception e){
            // Title rows have no detail columns; show the formatted date instead
            try{
                // Spanish locale gives a full weekday and month name, e.g. fechaSistema
                // "05/03/2021" becomes "viernes 05 marzo 2021".
                Locale locale = new Locale("es","ES");
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM yyyy",locale);
                SimpleDateFormat formate = new SimpleDateFormat("dd/MM/yyyy");
                TextView titulo = (TextView)view.findViewById(R.id.txt_row_his_title);
                Date fecha = formate.parse(cursor.getString(cursor.getColumnIndexOrThrow("fechaSistema")));
                String fechaComoCadena = sdf.format(fecha);

                titulo.setText(fechaComoCadena);
            }catch(Exception e1){
            }
            return;
        }

        try{
            // Any failure while loading or starting the animation is ignored so binding still
            // completes.
            if (mIsScrollingUp) {
            Animation lastItemAnimation = AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
            lastItemAnimation.setDuration(200);
            view.startAnimation(lastItemAnimation);
            }

        }catch(Exception e){
        }
        }



    @Override
    public View newView(Context context, Cursor c, ViewGroup parent) {
        View vista;
        // The layout follows the row type at the cursor's current position: 1 inflates
        // row_historico, 2 row_historico_sin_ac, and 0 or any other value inflates the title
        // layout.
        switch (getItemViewType(c.getPosition())) {

        // Return a View for the Object
            case mx.solmera.ss.adapters.CursorAHistory.ObjectItem:
                vista = LayoutInflater.from(context).inflate(mx.solmera.ss.R.layout.row_historico, parent, false);
                break;

            case mx.solmera.ss.adapters.CursorAHistory.TmpItem:
                vista = LayoutInflater.from(context).inflate(mx.solmera.ss.R.layout.row_historico_sin_ac, parent, false);
                break;

            case mx.solmera.ss.adapters.CursorAHistory.TitleItem:
            default:
                vista = LayoutInflater.from(context).inflate(mx.solmera.ss.R.layout.row_historico_titulo, parent, false);
                break;
            }

        return vista;
        }

    /**
     * Type ObjectItem
     */
    private static final int ObjectItem = 1;

    /**
     * Type TitleItem
     */
    private static final int TitleItem = 0;
    private static final int TmpItem = 2;

    /**
     * @see android.widget.ListAdapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount() {
        // Matches the three type constants 0, 1 and 2 used by getItemViewType and newView.
        return 3;
        }



    /**
     * @return the mLastFirstVisibleItem
     */
    public int getmLastFirstVisibleItem() {
        return mLastFirstVisibleItem;
        }

    /**
     * @return the mIsScrollingUp
     */
    public boolean ismIsScrollingUp() {
        return mIsScrollingUp;
        }

    /**
     * @param mLastFirstVisibleItem the mLastFirstVisibleItem to set
     */
    public void setmLastFirstVisibleItem(int mLastFirstVisibleItem) {
        this.mLastFirstVisibleItem = mLastFirstVisibleItem;
        }

    /**
     * @param mIsScrollingUp the mIsScrollingUp to set
     */
    public void setmIsScrollingUp(boolean mIsScrollingUp) {
        this.mIsScrollingUp = mIsScrollingUp;
        }

    /**
     * @see androidx.cursoradapter.widget.CursorAdapter#changeCursor(android.database.Cursor)
     */
    @Override
    public void changeCursor(Cursor cursor) {
        // Unlike a swap, this closes the cursor being replaced, and passing the current cursor
        // again does nothing; the new cursor gets both observers and must have an "_id" column.
        if (cursor == mCursor) {
        return;
        }
        if (mCursor != null) {
        mCursor.unregisterContentObserver(mChangeObserver);
        mCursor.unregisterDataSetObserver(mDataSetObserver);
        mCursor.close();
        }
        mCursor = cursor;
        if (cursor != null) {
        cursor.registerContentObserver(mChangeObserver);
        cursor.registerDataSetObserver(mDataSetObserver);
        mRowIDColumn = cursor.getColumnIndexOrThrow("_id");
        mDataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            mRowIDColumn = -1;
            mDataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetInvalidated();
            }
        }

    /**
     * @see androidx.cursoradapter.widget.CursorAdapter#convertToString(android.database.Cursor)
     */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Returns the cursor object's own toString, not a column value; a null cursor gives "".
        return cursor == null ? "" : cursor.toString();
    }

    /**
     * @param formatFecha the formatFecha to set
     * @param calendarFin the calendarFin to set
     * @param calendarInicio the calendarInicio to set
     * @param usuario the usuario to set
     */
    public void setParamsFilter(SimpleDateFormat formatFecha,
            Calendar calendarFin, Calendar calendarInicio, long usuario) {
        // Must run before getHistorico, which reads all four values without checks.
        this.formatFecha = formatFecha;
        this.calendarFin = calendarFin;
        this.calendarInicio = calendarInicio;
        this.usuario = usuario;
        }

    /**
     * With calendarFin on the 10th and calendarInicio on the 8th at the same time of day, days 10,
     * 9 and 8 are built; if calendarInicio were at 12:00 and calendarFin at 09:00, the 8th at
     * 09:00 is already before the start and is left out. The do-while always builds at least the
     * first day.
     */
    public Cursor getHistorico(){
        boolean find=true;
        Cursor historico=null;
        // One entry per day, filled in order.
        List<Cursor> cHisto = new ArrayList<>();

        final Calendar cal = new GregorianCalendar();
        cal.setTime(calendarFin.getTime());

        HistoricoFacturaDao dao = null;
        dao = new HistoricoFacturaDao(mContext);
        // One title row per day, from calendarFin back to calendarInicio
        do{
            // Title row with _id "0"; bindView's fallback parses fechaSistema as dd/MM/yyyy, so
            // the title text only appears when formatFecha produces that pattern.
            String[] valores= {"0","titulo",this.formatFecha.format(cal.getTime())};
            MatrixCursor mCursor = new MatrixCursor(new String[]{"_id", "typeFilter","fechaSistema"});
            mCursor.addRow(valores);
            Cursor cursorHistorico = dao.getAllFromUserFilterCursor(usuario, this.formatFecha.format(cal.getTime()),filtros);

            // The placeholder shares the title's cursor, so an empty day yields a title row
            // followed by a sin_contenido row.
            if(cursorHistorico.getCount() == 0) { mCursor.addRow(new String[]{"0", "sin_contenido", this.formatFecha.format(cal.getTime())}); }

            Cursor cursores[] = new Cursor[]{mCursor, cursorHistorico};

            cHisto.add(new MergeCursor(cursores));
            cal.add(Calendar.DATE, -1);
            if(cal.getTimeInMillis() < this.calendarInicio.getTimeInMillis()){
                find = false;
            }
        }while(find);
        // Closing the merged result closes every day's cursor, which changeCursor does when this
        // result is later replaced.
        historico = new MergeCursor(cHisto.toArray(new Cursor[0]));
        return historico;
        }


    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // The constraint is ignored: every filter run rebuilds the full history from the current
        // range, user and filtros.
        return getHistorico();
        }



    /**
     * Its Handler is bound to the looper of the thread that builds the adapter; changes, including
     * self-notifications, go to CursorAdapter.onContentChanged, which requeries when auto-requery
     * is on.
     */
    private class ChangeObserver extends ContentObserver {
        public ChangeObserver() {
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
            }
        }

    /**
     * Mirrors the cursor's validity into mDataValid before telling the list to redraw or
     * invalidate.
     */
    private class MyDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            mDataValid = true;
            notifyDataSetChanged();
            }

        @Override
        public void onInvalidated() {
            mDataValid = false;
            notifyDataSetInvalidated();
            }
        }

}
