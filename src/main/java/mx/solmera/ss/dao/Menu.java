/*
 * Plain object describing one navigation drawer entry: icon, title, target Fragment class,
 * optional arguments, an active flag, a badge flag and a left image. Entries built with the (icon,
 * title, seccion) constructor carry no fragment and act as section rows. Every other constructor
 * sets seccion to false. Fields a constructor doesn't set keep the Java defaults of 0, null and
 * false.
 */
package mx.solmera.ss.dao;

import androidx.fragment.app.Fragment;

public class Menu {

    private int icon;
    private String title;
    private boolean seccion;

    /**
     * Holds the Fragment class, not an instance.
     */
    private Class<? extends Fragment> fragment;
    private boolean activo;
    /**
     * Only the last two constructors or the setter change this from false.
     */
    private boolean showBagde = false;
    /**
     * Only the first constructor sets this, and there is no setter, so entries built any other way
     * return null from getArguments.
     */
    private android.os.Bundle arguments;
    /**
     * Stays 0 unless the six-argument constructor or setLeftImage sets it.
     */
    private int leftImage;

    /**
     * Leaves every field at its default, including a null title and fragment.
     */
    public Menu(){}

    /**
     * Constructor para la creación del array‐list que almacena las vistas en el componente
     * la distribución del menú DrawerLayout: Está es una entidad POJO.
     */
    public Menu(int icon, String title, Class<? extends Fragment> fragment, android.os.Bundle arguments, boolean activo) {
        this.icon = icon;
        this.title = title;
        this.seccion = false;
        this.fragment = fragment;
        this.activo = activo;
        this.arguments = arguments;
    }

    public Menu(int icon, String title, Class<? extends Fragment> fragment, boolean activo) {
        this.icon = icon;
        this.title = title;
        this.seccion = false;
        this.fragment = fragment;
        this.activo = activo;
    }

    /**
     * Leaves fragment null and activo false, so callers must check isSeccion before using
     * getFragment.
     */
    public Menu(int icon, String title, boolean seccion) {
        this.icon = icon;
        this.title = title;
        this.seccion = seccion;
    }

    public Menu(int icon, String title, Class<? extends Fragment> fragment, boolean activo, boolean showBagde) {
        this.icon = icon;
        this.title = title;
        this.seccion = false;
        this.fragment = fragment;
        this.activo = activo;
        this.showBagde = showBagde;
    }

    public Menu(int icon, String title, Class<? extends Fragment> fragment, boolean activo, boolean showBagde, int leftImage) {
        this.icon = icon;
        this.title = title;
        this.seccion = false;
        this.fragment = fragment;
        this.activo = activo;
        this.showBagde = showBagde;
        this.leftImage = leftImage;
    }

    //region /* RESPECTIVOS GETTER Y SETTER DE LA CLASE */
    //----------------------------------------------------------------------------------------------
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSeccion() {
        return seccion;
    }

    public Class<? extends Fragment> getFragment() {
        return fragment;
    }

    public void setFragment(Class<? extends Fragment> fragment) {
        this.fragment = fragment;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public void setSeccion(boolean seccion) {
        this.seccion = seccion;
    }

    public boolean isShowBagde() {
        return showBagde;
    }

    public void setShowBagde(boolean showBagde) {
        this.showBagde = showBagde;
    }

    public android.os.Bundle getArguments() {
        return arguments;
    }

    public int getLeftImage() {
        return leftImage;
    }

    public void setLeftImage(int leftImage) {
        this.leftImage = leftImage;
    }

    //endregion

    @Override
    public String toString() {
        return "Menu{" +
                "icon=" + icon +
                ", title='" + title + '\'' +
                ", seccion=" + seccion +
                ", fragment=" + fragment +
                ", activo=" + activo +
                ", showBagde=" + showBagde +
                ", arguments=" + arguments +
                ", leftImage=" + leftImage +
                '}';
    }
}
