/*
 * Feeds an expandable navigation menu: groups are the `Menu` entries of the header list, and each
 * group's children are looked up in the map by that group's title. `getGroupView` builds each
 * group row with one of two layouts. Section entries get a plain, non-interactive label. Other
 * entries get an icon, an HTML title, a badge and a submenu arrow, and the entry at
 * `selectedIndex` is drawn in bold. Child rows only inflate a blank layout and bind no data.
 */
package mx.solmera.ss.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.dao.Menu;

public class MenuAdapter extends BaseExpandableListAdapter {
 
    private final Context _context;
    private final List<Menu> _listDataHeader;
    private final HashMap<String, List<Menu>> _listDataChild;
    /**
     * Starts at 1, so the second group is bold until `setSelectedIndex` is called. Rows already on
     * screen keep their typeface until the list rebuilds them.
     */
    private int selectedIndex = 1;
    /**
     * Static, so one value is shared by every `MenuAdapter` and outlives any instance. It is only
     * written by `setSelectedIndex2`, read by `getSelectedIndex2`, and plays no part in building
     * rows.
     */
    private static int selectedIndex2 = -1;
    
    public MenuAdapter(Context context, List<Menu> listDataHeader,
            HashMap<String, List<Menu>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }
 
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Children are keyed by the group's title, so groups with the same title share one child
        // list. A title with no map entry makes the inner `get` throw a `NullPointerException`.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getTitle())
                .get(childPosititon);
    }
 
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which is why `hasStableIds` reports false.
        return childPosition;
    }
 
    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled view is returned as it is, because child rows carry no per-item content.
        if (convertView == null) {
        	convertView = ((LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.blank_demo, null);
        }
        return convertView;
    }
 
    @Override
    public int getChildrenCount(int groupPosition) {
    	// A group with no map entry counts as having zero children instead of throwing.
    	List<Menu> children = this._listDataChild.get(this._listDataHeader.get(groupPosition).getTitle());
    	if(children == null){
    		return 0;
    	}else{
    		return this._listDataChild.get(this._listDataHeader.get(groupPosition).getTitle()).size();
    	}
    }
    
    /**
     * Unlike `getChildrenCount`, this returns null when the group's title has no entry in the map.
     */
    public List<Menu> getSubmenus(int groupPosition){
    	return this._listDataChild.get(((Menu) getGroup(groupPosition)).getTitle());
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }
 
    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }
 
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    
    @Override
    public void onGroupCollapsed(int groupPosition) {
    	super.onGroupCollapsed(groupPosition);
    }
    
    @Override
    public void onGroupExpanded(int groupPosition) {
    	super.onGroupExpanded(groupPosition);
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Menu headerTitle = (Menu) getGroup(groupPosition);
        MenuHolder holder;
        // `convertView` is never reused: both branches inflate a new row on every call. This is
        // why the inactive and bold styling below needs no reset branch.
        if(!headerTitle.isSeccion()){
	        LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = inflater.inflate(R.layout.row_menu, parent, false);
	        holder = new MenuHolder();
	        holder.imgIcon = (ImageView) convertView.findViewById(R.id.menu_icono);
	        holder.txtTitle = (mx.solmera.ss.ui.TextView) convertView.findViewById(R.id.menu_texto);
	        holder.imgSubmenus = (ImageView) convertView.findViewById(R.id.icono_submenus);
	        holder.showBadge = (RelativeLayout) convertView.findViewById(R.id.section_ico); 
	        
	        if(!headerTitle.isActivo()){
	        	holder.txtTitle.setTextColor(_context.getResources().getColor(R.color.grayText2));
	        }
	        
	        try {
	        	// With the default `selectedIndex` of 1, the group at position 1 gets a bold
	        	// title.
	        	if(selectedIndex == groupPosition){
	        		holder.txtTitle.setTypeface(null, Typeface.BOLD);
	        	}	
	        } catch (Exception e) {}
	        
	        convertView.setTag(holder);
	        // The title is parsed as HTML here, but section titles below are set as plain text.
	        holder.txtTitle.setText(Html.fromHtml( headerTitle.getTitle()));
	        
	        // A bad icon resource is only logged, so the row still renders without it.
	        try {
	        	holder.imgIcon.setImageResource(headerTitle.getIcon());
			} catch (Exception e) {
				e.printStackTrace();
			}
	        
	        // A positive drawable id is drawn left of the title, and the padding of -40 pulls the
	        // text over it. A value of 0 or less clears all compound drawables.
	        if(headerTitle.getLeftImage() > 0){
	        	holder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(headerTitle.getLeftImage(), 0, 0, 0);
	        	holder.txtTitle.setCompoundDrawablePadding(-40);
	        }else{
	        	holder.txtTitle.setCompoundDrawables(null, null, null, null);
				holder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	        }
	        
	        if(headerTitle.isShowBagde()){
	        	 holder.showBadge.setVisibility(View.VISIBLE);
	        }else{
	        	holder.showBadge.setVisibility(View.GONE);
	        }
	        
	        // The arrow is hidden only for childless groups; otherwise it keeps the visibility
	        // from the layout.
	        if(getChildrenCount(groupPosition) == 0){
	        	holder.imgSubmenus.setVisibility(View.GONE);
	        }
        }else{
        	// The context is cast to `Activity` only in this branch. Section entries therefore
        	// need an `Activity` context, while regular rows work with any `Context`.
        	LayoutInflater inflater = ((Activity)  _context).getLayoutInflater();
        	convertView = inflater.inflate(R.layout.row_seccion_menu, parent, false);
        	// Disabling click and focus makes the section header act as a label, not a selectable
        	// item.
        	convertView.setEnabled(false);
        	convertView.setClickable(false);
        	convertView.setFocusable(false);
        	
        	holder = new MenuHolder();
        	holder.txtTitle = (mx.solmera.ss.ui.TextView) convertView.findViewById(R.id.menu_texto);
        	convertView.setTag(holder);
        	holder.txtTitle.setText(headerTitle.getTitle());
        }
        return convertView;
    }
    
    public void setSelectedIndex(int index){
    	this.selectedIndex = index;
    }
    
    public void setSelectedIndex2(int index2){
    	selectedIndex2 = index2;
    }
 
    public static int getSelectedIndex2(){
    	return selectedIndex2;
    }
    
    @Override
    public boolean hasStableIds() {
        return false;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    /**
     * Caches the row's views in its tag. For section rows only `txtTitle` is filled in.
     */
    static class MenuHolder {
        ImageView imgIcon;
        mx.solmera.ss.ui.TextView txtTitle;
        ImageView imgSubmenus;
        RelativeLayout showBadge;
    }
}
