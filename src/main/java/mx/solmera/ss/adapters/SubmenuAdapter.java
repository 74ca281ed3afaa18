/*
 * Renders submenu entries as rows with an HTML-formatted title and an icon, inflating a new
 * row_menu view on every call instead of reusing convertView. The row at MenuAdapter's selected
 * index is bolded, inactive entries are grayed, and the submenu indicator is hidden on every row.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.dao.Menu;

public class SubmenuAdapter extends ArrayAdapter<Menu>{

    private final Context context;
    private final List<Menu> menu;
    private final LayoutInflater inflater;

    public SubmenuAdapter(Context context, List<Menu> menu) {
        super(context, R.layout.row_menu, menu);
        this.context = context;
        this.menu = menu;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = inflater.inflate(R.layout.row_menu, parent, false);
        TextView tvtitle = (TextView) rowView.findViewById(R.id.menu_texto);
        tvtitle.setText(Html.fromHtml(menu.get(position).getTitle()));

        // The selected index is read from MenuAdapter through a static call, so this list only
        // shows a new selection after it is redrawn. Bold is never reset, which holds only because
        // every row is freshly inflated.
        if (MenuAdapter.getSelectedIndex2() == position)
            tvtitle.setTypeface(null, Typeface.BOLD);

        if (!menu.get(position).isActivo())
            tvtitle.setTextColor(context.getResources().getColor(R.color.grayText2));

        ImageView ivicon = (ImageView) rowView.findViewById(R.id.menu_icono);
        ivicon.setImageResource(menu.get(position).getIcon());

        View icono_submenus = rowView.findViewById(R.id.icono_submenus);
        icono_submenus.setVisibility(View.GONE);

        return rowView;
    }
}
