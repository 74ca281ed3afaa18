/*
 * Builds and shows the app's side navigation drawer. It fills a two-level menu from the session
 * user and shows a header with name, balance, default number and avatar. It reports the chosen
 * entry to the host activity through NavigationDrawerCallbacks. A tapped group either selects
 * itself directly or fades the main list out and shows that group's children in a second layer.
 * The fragment owns the listaMenus list and the submenus map that its MenuAdapter reads, and
 * rebuilds them in place. The host must call setUp after the view exists, because drawer opening
 * and the submenu animations use the container view and DrawerLayout stored there.
 */
package mx.solmera.ss.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.adapters.MenuAdapter;
import mx.solmera.ss.adapters.SubmenuAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Menu;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.databinding.FragmentNavigationDrawerBinding;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.UIUtils;

import timber.log.Timber;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Null until setUp runs, so isDrawerOpen, selectItem and closeMenu check it before use.
     */
    private DrawerLayout drawerLayout;
    /**
     * Found in setUp from the given fragment id; hideSubmenu and showSubmenu look up scene_root,
     * scene_root2 and titulo_seccion inside it, so they need setUp to have run first.
     */
    private View mFragmentContainerView;
    /**
     * Group index of the current selection; the default 1 is the menu1_1 entry in inicializaMenu's
     * order, and goToHome resets it to 1. It is saved in onSaveInstanceState and restored in
     * onCreateView.
     */
    private int mCurrentSelectedPosition = 1;
    /**
     * True only when onCreateView received saved state; setUp then skips opening the drawer on its
     * own.
     */
    private boolean mFromSavedInstanceState;
    /**
     * Read from default shared preferences with a default of true, so setUp opens the drawer on
     * its own only if the stored value is false; nothing in this class writes the key.
     */
    private boolean mUserLearnedDrawer;
    private FragmentNavigationDrawerBinding binding;
    /**
     * Shared preference key tracking whether the user has already learned about the drawer.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * String resource ids of titles to build inactive; inicializaMenu clears it at the end, so a
     * disable list applies to a single rebuild.
     */
    private ArrayList<Integer> menusDisable;
    /**
     * Top-level entries. They are cleared and refilled in place, not replaced, and the adapter is
     * then notified.
     */
    private final List<Menu> listaMenus = new ArrayList<>();
    /**
     * Child entries keyed by the parent's title string; each rebuild puts new lists under the same
     * keys, replacing the old ones.
     */
    private final HashMap<String, List<Menu>> submenus = new HashMap<>();
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private MenuAdapter menuAdapter;
    /**
     * Becomes true only when the show animation ends and false only when the hide animation ends,
     * so during either animation it still holds the old value.
     */
    private boolean mostrandoSubmenu = false;

    /**
     * The list is stored by reference, and inicializaMenu clears it after the rebuild, so the
     * caller's own list is emptied too. Any exception from the rebuild is printed and not
     * rethrown.
     */
    public void inicializaMenu(ArrayList<Integer> menusDisable) {
        this.menusDisable = menusDisable;
        try {
            inicializaMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches entries by their localized title text, so every entry with that exact title gets the
     * new active state, and the adapter is refreshed if it exists.
     */
    public void addMenuGuros(Boolean set) {
        try {
            // Toggles only the entry titled menu1_18, where the menu has one.
            for (Menu menu : listaMenus) {
                if (menu.getTitle().equals(getString(R.string.menu1_18))) menu.setActivo(set);
            }
            if (menuAdapter != null) {
                menuAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same title-matching toggle as addMenuGuros, applied to the menu1_20 title.
     */
    public void addMenuCredilikeme(Boolean set) {
        try {
            // Toggles only the entry titled menu1_20, where the menu has one.
            for (Menu menu : listaMenus) {
                if (menu.getTitle().equals(getString(R.string.menu1_20))) menu.setActivo(set);
            }
            if (menuAdapter != null) {
                menuAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the top-level entries and their submenus from the session. Other code reaches
     * entries by index, so order matters: 0 menu1, 1 menu1_1, 2 menu1_2, 3 menu1_11, 4 menu1_4, 5
     * menu1_10, 6 menu1_17, 7 menu1_13, 8 menu1_16, 9 menu2. Adding, removing or reordering an
     * entry shifts every index used below.
     */
    public void inicializaMenu() throws Exception {

        // The session user decides which entries are active; most entries below need
        // isDnAssociate() to be true in addition to not being listed in menusDisable.
        Usuario mUser = (Usuario) SessionBean.getInstance().getUserSession();
        Timber.d("The user details email -> " + mUser.getEmail());
        Timber.d("The user details uid -> " + mUser.getUid());

        // A null list is swapped for an empty one so the contains checks below treat every entry
        // as enabled.
        if (menusDisable == null) {
            menusDisable = new ArrayList<>();
        }

        // Without clearing, each rebuild would append a second copy of every entry and break the
        // index positions the submenu keys rely on.
        listaMenus.clear();

        listaMenus.add(new Menu(R.drawable.m_ico_principal,
                getResources().getString(R.string.menu1),
                !menusDisable.contains(R.string.menu1)));

        Timber.d("DEBUG inicializaMenu isDnAssociate: " + SessionBean.getInstance().getUserSession().isDnAssociate());
        Timber.d("DEBUG inicializaMenu uid: " + SessionBean.getInstance().getUserSession().getUid());
        // Picks the screen behind menu1_1. Associated users get DashboardFragment, a uid of "NA"
        // in any case gets CompleteNewUserFragment, and anyone else gets LinkNumberFragment.
        // Whichever branch runs, one entry lands at index 1.
        if (SessionBean.getInstance().getUserSession().isDnAssociate()) {
            listaMenus.add(new Menu(R.drawable.m_ico_principal,
                    getResources().getString(R.string.menu1_1),
                    DashboardFragment.class,
                    SessionBean.getInstance().getUserSession().isDnAssociate() && !menusDisable.contains(R.string.menu1_1)));
        } else if (mUser.getUid().equalsIgnoreCase("NA")) {

            listaMenus.add(new Menu(R.drawable.m_ico_principal,
                    getResources().getString(R.string.menu1_1),
                    CompleteNewUserFragment.class,
                    !menusDisable.contains(R.string.menu1_1)));

        } else if (!SessionBean.getInstance().getUserSession().isDnAssociate()) {
            listaMenus.add(new Menu(R.drawable.m_ico_principal,
                    getResources().getString(R.string.menu1_1),
                    LinkNumberFragment.class,
                    !menusDisable.contains(R.string.menu1_1)));
        }

        // menu1_2 is always built active and ignores menusDisable; it has no fragment class and
        // acts as the parent of submenuS.
        listaMenus.add(new Menu(R.drawable.m_img_mi_cuenta, getResources().getString(R.string.menu1_2), null, true));

        listaMenus.add(new Menu(R.drawable.m_ico_conserva_numero, getResources().getString(R.string.menu1_11), null, !menusDisable.contains(R.string.menu1_11)));
        // Active only for an associated user whose list does not hold menu1_4. For example, an
        // associated user with menu1_4 in menusDisable gets it inactive, and a non-associated user
        // gets it inactive either way.
        listaMenus.add(new Menu(R.drawable.m_ico_balance, getResources().getString(R.string.menu1_4), null, SessionBean.getInstance().getUserSession().isDnAssociate() && !menusDisable.contains(R.string.menu1_4)));

        listaMenus.add(new Menu(R.drawable.m_img_edo_c,
                getResources().getString(R.string.menu1_10),
                AccountHistoryFragment.class,
                SessionBean.getInstance().getUserSession().isDnAssociate() && !menusDisable.contains(R.string.menu1_10)));

        listaMenus.add(new Menu(R.drawable.beta, getResources().getString(R.string.menu1_17), WebViewFragment.class, SessionBean.getInstance().getUserSession().isDnAssociate() && !menusDisable.contains(R.string.menu1_17), false));

        listaMenus.add(new Menu(R.drawable.m_ico_comunidad, getResources().getString(R.string.menu1_13), null, !menusDisable.contains(R.string.menu1_13)));

        // The fifth argument comes from the session's pending-notification value; selectItem later
        // turns isShowBagde off on a chosen entry and refreshes the adapter.
        listaMenus.add(new Menu(R.drawable.m_ico_notificaciones, getResources().getString(R.string.menu1_16), ListNotificationsFragment.class, SessionBean.getInstance().getUserSession().isDnAssociate() && !menusDisable.contains(R.string.menu1_16), SessionBean.getInstance().getPendingNotificationToRead()));

        listaMenus.add(new Menu(R.drawable.m_ico_tickets, getResources().getString(R.string.menu2), null, !menusDisable.contains(R.string.menu2)));

        // Children of index 2 (menu1_2).
        List<Menu> submenuS = new ArrayList<>();
        submenuS.add(new Menu(R.drawable.m_ico_solicitar_sim, getResources().getString(R.string.menu_solicita_sim), null, !menusDisable.contains(R.string.menu_solicita_sim)));

        // menu1_7 is included only while the session's getEnlazarNumeroCorrecto is false. The list
        // therefore has three or four entries, and the positions of later children shift, which
        // matters because child taps look entries up by position.
        if (!SessionBean.getInstance().getEnlazarNumeroCorrecto()) {
            submenuS.add(new Menu(R.drawable.m_ico_enlazar_gris,
                    getResources().getString(R.string.menu1_7),
                    LinkNumberFragment.class,
                    SessionBean.getInstance().getUserSession().isDnAssociate()
                            && !menusDisable.contains(R.string.menu1_7)));
        }

        submenuS.add(new Menu(R.drawable.m_ico_conserva_numero2, getResources().getString(R.string.menu1_11), null, !menusDisable.contains(R.string.menu1_11)));
        submenuS.add(new Menu(R.drawable.m_ico_faqs_gris, getResources().getString(R.string.menu2_2), WebViewFragment.class, !menusDisable.contains(R.string.menu2_2)));
        // Keyed by title, so two top-level entries with equal titles would share one child list.
        submenus.put(listaMenus.get(2).getTitle(), submenuS);

        List<Menu> submenuR = new ArrayList<>();
        submenuR.add(new Menu(R.drawable.m_ico_recargar,
                getResources().getString(R.string.menu_recsa),
                RechargeFragment.class, SessionBean.getInstance().getUserSession().isDnAssociate()
                && !menusDisable.contains(R.string.menu_recsa)));


        submenuR.add(new Menu(R.drawable.m_ico_transfiere, getResources().getString(R.string.menu1_5),
                TransferirFragment.class,
                SessionBean.getInstance().getUserSession().isDnAssociate()
                        && !menusDisable.contains(R.string.menu1_5)));
        submenuR.add(new Menu(R.drawable.m_ico_saldo_emergencia, getResources().getString(R.string.menu1_6),
                SOSFragment.class,
                SessionBean.getInstance().getUserSession().isDnAssociate()
                        && !menusDisable.contains(R.string.menu1_6)));

        // Children of index 4 (menu1_4): three entries, each active only for an associated user
        // not disabled for it.
        submenus.put(listaMenus.get(4).getTitle(), submenuR);


        List<Menu> submenuA = new ArrayList<>();
        submenuA.add(new Menu(R.drawable.m_ico_faqs_gris, getResources().getString(R.string.menu2_2), WebViewFragment.class, !menusDisable.contains(R.string.menu2_2)));
        submenuA.add(new Menu(R.drawable.m_ico_ver_guia, getResources().getString(R.string.menu_ver_guia), null, !menusDisable.contains(R.string.menu_ver_guia)));
        submenuA.add(new Menu(R.drawable.m_ico_bloqueo, getResources().getString(R.string.menu1_9),
                LockSIMFragment.class,
                SessionBean.getInstance().getUserSession().isDnAssociate()
                        && !menusDisable.contains(R.string.menu1_9)));

        submenuA.add(new Menu(R.drawable.m_ico_chat_gris,
                getResources().getString(R.string.menu2_4),
                null,
                SessionBean.getInstance().getUserSession().isDnAssociate()
                        && !menusDisable.contains(R.string.menu2_4)));

        // Children of index 9 (menu2).
        submenus.put(listaMenus.get(9).getTitle(), submenuA);

        List<Menu> submenuL = new ArrayList<>();
        submenuL.add(new Menu(R.drawable.m_ico_terminos_condiciones, getResources().getString(R.string.menu_terminos), WebViewFragment.class, !menusDisable.contains(R.string.menu_terminos)));
        submenuL.add(new Menu(R.drawable.m_ico_aviso_privacidad, getResources().getString(R.string.menu_aviso), WebViewFragment.class, !menusDisable.contains(R.string.menu_aviso)));
        // Children of index 7 (menu1_13).
        submenus.put(listaMenus.get(7).getTitle(), submenuL);
        // Clearing here makes the disable list a one-shot input; a later plain inicializaMenu()
        // call rebuilds with every entry enabled subject to the session checks.
        menusDisable.clear();


        // On the first call from onCreateView the adapter is still null, because it is created
        // afterwards in the finally block.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }

        //hide submenu if shown
        if (mostrandoSubmenu) {
            hideSubmenu();
        }


        // Requires the host to be a MainActivity; a failed cast or call is printed and the rebuild
        // result stays in place.
        try {
            ((MainActivity) requireActivity()).checkIfIsGuros();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public NavigationDrawerFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_drawer, container, false);
        // Read before the menu is built so setUp, which runs later, can decide whether to open the
        // drawer on its own.
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(PREF_USER_LEARNED_DRAWER, true);

        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState
                    .getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }



        // The avatar uses the same placeholder while loading, for an empty URI and on failure. It
        // is cached in memory only and drawn as a circle by CircleBitmapDisplayer with the value
        // 27.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ico_demo)
                .showImageForEmptyUri(R.drawable.ico_demo).showImageOnFail(R.drawable.ico_demo)
                .cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .displayer(new CircleBitmapDisplayer(Integer.valueOf(27))).build();

        // ImageLoader is a process-wide singleton, so it is initialised only on first use and
        // reused after that.
        imageLoader = ImageLoader.getInstance();
        if( !imageLoader.isInited() ) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));
        }


        // The finally block creates and binds the adapter even if inicializaMenu throws, in which
        // case it lists whatever entries were added before the failure; the exception itself is
        // dropped.
        try {
            inicializaMenu();
        } catch (Exception e) {
        } finally {
            menuAdapter = new MenuAdapter(getActivity(), listaMenus, submenus);
            binding.listaMenu.setAdapter(menuAdapter);
            Timber.i("DEBUG_LIFECYCLE getExtras--> " + getActivity().getIntent().getExtras() + " :: " + getActivity().getClass().getName());
            // The flag is removed from the launch intent. If it was the only extra,
            // Intent.removeExtra leaves getExtras() null, so the check below then navigates home.
            boolean isFbExtraPresent = getActivity().getIntent().getBooleanExtra("_fbSourceApplicationHasBeenSet", false);
            Timber.i("DEBUG_LIFECYCLE isFbExtraPresent: " + isFbExtraPresent );
            if ( isFbExtraPresent ) {
                Timber.i("DEBUG_ hay que borrarlo!!!! ");
                getActivity().getIntent().removeExtra("_fbSourceApplicationHasBeenSet");
                Timber.i("DEBUG_LIFECYCLE check Remove Extras--> " + getActivity().getIntent().getExtras() + " :: " + getActivity().getClass().getName());
            }
            // Only an intent without extras triggers the default home selection; intents carrying
            // extras leave the first screen to other code.
            if (getActivity().getIntent().getExtras() == null) {

                goToHome();
            }

        }


        // For a screen 1080 pixels wide, the indicator bounds become 1030 to 1080.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
// indicator is drawn in the last 50px at the right border of the screen
        binding.listaMenu.setIndicatorBounds(screenWidth - 50, screenWidth);

        // A group with no children is selected at once. A group with children is marked selected
        // and its children are shown in the second layer. Returning false lets ExpandableListView
        // also apply its default group handling.
        binding.listaMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                int totalSub = menuAdapter.getChildrenCount(groupPosition);
                // Clears any child highlight before the group tap is handled.
                menuAdapter.setSelectedIndex2(-1);
                if (totalSub == 0) {
                    selectItem(groupPosition, (Menu) menuAdapter.getGroup(groupPosition));
                } else {
                    menuAdapter.setSelectedIndex(groupPosition);
                    showSubmenu(groupPosition);
                }
                return false;
            }
        });

        // Each header part has its own try, so a failure in the name or balance does not stop the
        // number or avatar from being set.
        Usuario user = (Usuario) SessionBean.getInstance().getUserSession();
        try {
            // Skips an empty name and the literal text "null" in any case, leaving the layout's
            // default text.
            if (!TextUtils.isEmpty(user.getName()) && !user.getName().equalsIgnoreCase("null")) {
                binding.txtUser.setText(user.getName());
            }

            UIUtils.setBalanceLabel(user, binding.txtSaldo);
        } catch (Exception e) {
        }
        try {
            MsisdnDao msisdnDao = new MsisdnDao(getActivity().getApplicationContext());
            // Looks up the default number by the id stored in the session; any exception here,
            // including one from a missing record, is swallowed and the number label is left as
            // laid out.
            Msisdn msisdn = (Msisdn) msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
            binding.txtMsisdn.setText(msisdn.getNumber());
        } catch (Exception e) {
        }

        try {
            imageLoader.displayImage(user.getImage(), binding.imagenPerfil, options);
        } catch (Exception e) {e.printStackTrace();}

        // Both the back image and the section title close the submenu, and both do nothing while
        // no submenu is shown.
        binding.imgBack.setOnClickListener((view) -> {
            if (mostrandoSubmenu) {
                hideSubmenu();
            }
        });


        binding.tituloSeccion.setOnClickListener((view) -> {
            if (mostrandoSubmenu) {
                hideSubmenu();
            }
        });

        return binding.getRoot();
    }

    public MenuAdapter getMenuAdapter(){
        return menuAdapter;
    }

    /**
     * Selects index 1 (menu1_1) in both the adapter and the host through selectItem; if the list
     * has fewer than two entries, get throws and the exception is only printed.
     */
    public void goToHome() {
        try{
            mCurrentSelectedPosition=1;
            if (menuAdapter != null) {
                menuAdapter.setSelectedIndex(1);
                menuAdapter.notifyDataSetChanged();
            }
            selectItem(mCurrentSelectedPosition, listaMenus.get(mCurrentSelectedPosition));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false before setUp has supplied a DrawerLayout.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation
     * drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's
     *                     layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId,
                      DrawerLayout drawerLayout) {
        Timber.i("DEBUG_TEST NavigationDrawerFragment setUp, fragmentId: " + fragmentId + " , fragmentId: " + fragmentId);
        // The host's layout must contain a view with this id, because the drawer open, close and
        // state calls all pass this view.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer
        // opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
                GravityCompat.START);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(), /* host Activity */
                this.drawerLayout, /* DrawerLayout object */
                R.drawable.ic_menu, /* "open drawer" description resource */
                R.drawable.ic_menu /* "close drawer" description resource */
        );

        mDrawerToggle.setDrawerSlideAnimationEnabled(true);
        mDrawerToggle.setDrawerIndicatorEnabled(true);

        // If the user hasn't 'learned' about the drawer, open it to introduce
        // them to the drawer.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            this.drawerLayout.openDrawer(mFragmentContainerView);
        }

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(() -> mDrawerToggle.syncState());

        // Registering the toggle as listener keeps the action-bar icon in step with drawer slides.
        this.drawerLayout.addDrawerListener(mDrawerToggle);
    }

    /**
     * Records the group index, checks the row, closes the drawer, notifies the host, clears a
     * shown badge and moves the adapter highlight. For child taps, position is the parent group's
     * index and menu is the child, and the caller sets the child highlight after this has reset it
     * to -1.
     */
    public void selectItem(int position, Menu menu) {

        mCurrentSelectedPosition = position;

        if (binding.listaMenu != null) {
            binding.listaMenu.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            Timber.d("DEBUG NavigationDrawerItem menu: " + menu);
            mCallbacks.onNavigationDrawerItemSelected(position, menu);
        }

        // If the adapter is still null, the refresh throws and the exception is printed, but the
        // badge flag has already been cleared.
        if (menu.isShowBagde()) {
            try {
                menu.setShowBagde(false);
                menuAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (menuAdapter != null) {
            menuAdapter.setSelectedIndex(position);
            menuAdapter.setSelectedIndex2(-1);
        }
    }

    /**
     * Same steps as the two-argument selectItem, except that it neither logs nor touches the
     * entry's badge; the id argument is not read.
     */
    public void selectItem(int position, Menu menu, int id) {

        mCurrentSelectedPosition = position;

        if (binding.listaMenu != null) {
            binding.listaMenu.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position, menu);
        }
        if (menuAdapter != null) {
            menuAdapter.setSelectedIndex(position);
            menuAdapter.setSelectedIndex2(-1);
        }
    }


    /**
     * Fades the submenu layer out over 300 ms, then shows the main layer, clears mostrandoSubmenu
     * and detaches the submenu adapter; the state only changes once the animation ends.
     */
    public void hideSubmenu() {

        final RelativeLayout fl1 = (RelativeLayout) mFragmentContainerView
                .findViewById(R.id.scene_root);
        final RelativeLayout fl2 = (RelativeLayout) mFragmentContainerView
                .findViewById(R.id.scene_root2);

        // The duration set here replaces the one in the animation resource.
        Animation animFadeOnOut = AnimationUtils.loadAnimation(SessionBean.getInstance().getApplicationContext(), R.anim.fade_out);
        animFadeOnOut.setDuration(300);
        animFadeOnOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fl1.setVisibility(View.VISIBLE);
                fl2.setVisibility(View.GONE);
                mostrandoSubmenu = false;
                binding.listSubmenus.setAdapter(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        fl2.startAnimation(animFadeOnOut);


    }


    /**
     * Sets the section title to the parent's title and fades the main layer out. It hides that
     * layer as the animation starts, and when it ends it shows the submenu layer with a new
     * adapter over the group's children.
     */
    public void showSubmenu(final int posicionGrupo) {

        final RelativeLayout fl1 = (RelativeLayout) mFragmentContainerView
                .findViewById(R.id.scene_root);
        final RelativeLayout fl2 = (RelativeLayout) mFragmentContainerView
                .findViewById(R.id.scene_root2);
        Menu padre = (Menu) menuAdapter.getGroup(posicionGrupo);

        // Children come from the adapter, so they reflect whatever the adapter holds for this
        // group position.
        final List nuevasOpciones = menuAdapter.getSubmenus(posicionGrupo);
        TextView tv = (TextView) mFragmentContainerView
                .findViewById(R.id.titulo_seccion);
        tv.setText(padre.getTitle());
        // Detaching the previous adapter keeps the old children from showing while the new layer
        // fades in.
        binding.listSubmenus.setAdapter(null);

        Animation animFadeOnOut = AnimationUtils.loadAnimation(SessionBean.getInstance().getApplicationContext(), R.anim.fade_out);
        animFadeOnOut.setDuration(300);
        animFadeOnOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fl1.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fl2.setVisibility(View.VISIBLE);
                final SubmenuAdapter adapter = new SubmenuAdapter(getActivity().getApplicationContext(), nuevasOpciones);
                binding.listSubmenus.setAdapter(adapter);
                binding.listSubmenus.startLayoutAnimation();
                // A child tap reads the child from menuAdapter by group and position, so the
                // adapter's children must be in the same order as this list. For example, the
                // second child of group 4 calls selectItem(4, child) and then sets the child
                // highlight to 1; this order matters because selectItem resets that highlight to
                // -1.
                binding.listSubmenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent,
                                            final View view, final int position, long id) {
                        Menu menu = (Menu) menuAdapter.getChild(
                                posicionGrupo, position);
                        selectItem(posicionGrupo, menu);
                        menuAdapter.setSelectedIndex2(position);
                        adapter.notifyDataSetChanged();

                    }
                });
                // Set only at the end of the animation, so back or title taps during it leave the
                // submenu in place.
                mostrandoSubmenu = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        fl1.startAnimation(animFadeOnOut);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, selectItem finds no callbacks and skips notifying the host.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreateView; without it, the selection would return to the default 1 after
        // recreation.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu,
                                    MenuInflater inflater) {
        // If the drawer is open, show the global app actions in the action bar.
        if (drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.global, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the action-bar drawer icon; action_example is also reported
        // as handled, with no further action.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_example) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates the action bar to show the global app 'context', rather than
     * just what's in the current screen.
     */
    private void showGlobalContextActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar
                .setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.app_name);
    }

    /**
     * The host must be an AppCompatActivity for the cast to succeed, and the support action bar it
     * returns may be null.
     */
    private ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Callbacks interface that all activities using this fragment must
     * implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         *
         * @param position position of the selected group
         * @param menu     the selected menu entry
         */

        void onNavigationDrawerItemSelected(int position, Menu menu);
    }

    /**
     * Refreshes the header before opening the drawer so it shows current values: it hides the soft
     * keyboard, then sets the balance, version label and default number. Each step has its own
     * try, so a failure in one still lets the drawer open.
     */
    public void openMenu() {
        if (!isDrawerOpen()) {

            try {


                try {
                    if (getActivity().getCurrentFocus() != null) {

                        InputMethodManager imm = (InputMethodManager) SessionBean.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                };


                Usuario mUser = (Usuario) SessionBean.getInstance().getUserSession();
                if(binding.txtSaldo!=null){
                    UIUtils.setBalanceLabel(mUser, binding.txtSaldo);
                }
            } catch (Exception e) {
            }


            try {
                final PackageManager pm = SessionBean.getInstance().getApplicationContext().getPackageManager();
                PackageInfo packageInfo;
                packageInfo = pm.getPackageInfo(SessionBean.getInstance().getApplicationContext().getPackageName(), 0);
                final String versionName = packageInfo.versionName;
                try {
                    // Outside production, the label turns gray and gains a " Des" suffix, so a
                    // versionName of X reads "v.X Des"; in production it reads "v.X".
                    if( !SessionBean.getInstance().getProduction() ) {
                        binding.txtVersionName.setTextColor(SessionBean.getInstance().getResources().getColor(R.color.grayText));
                        binding.txtVersionName.setText("v."+versionName + " Des");
                    } else {
                        binding.txtVersionName.setText("v." + versionName);
                    }
                } catch ( Exception ex ) {
                    ex.printStackTrace();
                    binding.txtVersionName.setText("v." + versionName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                MsisdnDao msisdnDao = new MsisdnDao(getActivity()
                        .getApplicationContext());
                Msisdn msisdn = (Msisdn) msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(
                        SessionBean.getInstance().getIdMsisdnDefault());
                if(binding.txtMsisdn!=null){
                    binding.txtMsisdn.setText(msisdn.getNumber());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Opening comes last, after the header values have been updated.
            drawerLayout.openDrawer(mFragmentContainerView);
        }
    }

    /**
     * Does nothing while the drawer is closed or before setUp, since isDrawerOpen is then false.
     */
    public void closeMenu() {
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(mFragmentContainerView);
        }
    }

}
