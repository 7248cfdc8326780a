/*
 * Maps this app's layout resource ids to the generated binding classes and builds the binding for
 * an inflated root view. Each layout id, including several alias layout ids, is first turned into
 * a small local id from 1 to 34 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the
 * root view's tag against the expected "layout/<name>_0" string before constructing the binding.
 * getLayoutId runs the same tables the other way, using LAYOUT_NAMES to turn a tag back into a
 * resource id. convertBrIdToString reads variable names from BR_NAMES, and collectDependencies
 * hands the data binding runtime one further mapper to consult.
 */
package sk.belnovio.vipcard;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ActivityProduktDetailBinding;
import app.binding.BasketBinding;
import app.binding.DonaskaBasketBinding;
import app.binding.BasketItemBinding;
import app.binding.BottomNavHostBinding;
import app.binding.CategoryItemBinding;
import app.binding.FilterBinding;
import app.binding.FragmentProfilBinding;
import app.binding.FrameContainerBinding;
import app.binding.ItemCardImageBinding;
import app.binding.FragmentKategorieBinding;
import app.binding.LoginFormContentBinding;
import app.binding.MainActivityBinding;
import app.binding.MainMenuBinding;
import app.binding.PaymentItemBinding;
import app.binding.ProductCardBinding;
import app.binding.ProductCardImplBinding;
import app.binding.ProductDetailBinding;
import app.binding.ProductDetailImplBinding;
import app.binding.ProductDetailItemBinding;
import app.binding.ProductInfoBinding;
import app.binding.ProductItemImplBinding;
import app.binding.ProductListBinding;
import app.binding.ProductPriceBinding;
import app.binding.ProfileHeaderBinding;
import app.binding.ProgressListBinding;
import app.binding.RecyclerScreenImplBinding;
import app.binding.RefreshListScreenBinding;
import app.binding.ResetPasswordFormBinding;
import app.binding.SearchListBinding;
import app.binding.SingleTextLayoutBinding;
import app.binding.StatusCardBinding;
import app.binding.ToolbarButtonsBinding;
import app.binding.WebPageContentBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static tables and no instance state, so every instance answers every call the same
 * way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 must mean
   * "not one of ours". They must stay contiguous so LAYOUT_NAMES[id - 1] stays in range; for
   * example, 1 reads LAYOUT_NAMES[0], "activity_basket".
   */
  private static final int LAYOUT_ACTIVITYBASKET = 1;

  private static final int LAYOUT_ACTIVITYDONASKABASKET = 2;

  private static final int LAYOUT_ACTIVITYDONASKAMAIN = 3;

  private static final int LAYOUT_ACTIVITYLANDING = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYPREDAJCADETAIL = 6;

  private static final int LAYOUT_ACTIVITYPRODUKTDETAIL = 7;

  private static final int LAYOUT_ACTIVITYREGISTRACIA = 8;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 9;

  private static final int LAYOUT_ALERTPROGRESSBAR = 10;

  private static final int LAYOUT_ENTRYDONASKANAKUPNAPOLOZKA = 11;

  private static final int LAYOUT_ENTRYDONASKAPREDAJCA = 12;

  private static final int LAYOUT_ENTRYDONASKAPREDAJCALIST = 13;

  private static final int LAYOUT_ENTRYDONASKAPRODUKT = 14;

  private static final int LAYOUT_ENTRYDONASKAPRODUKTLOGO = 15;

  private static final int LAYOUT_ENTRYNAKUP = 16;

  private static final int LAYOUT_ENTRYNAKUPNAPOLOZKA = 17;

  private static final int LAYOUT_ENTRYPARTNER = 18;

  private static final int LAYOUT_ENTRYPREDAJCA = 19;

  private static final int LAYOUT_ENTRYPRODUKT = 20;

  private static final int LAYOUT_FRAGMENTABOUT = 21;

  private static final int LAYOUT_FRAGMENTDONASKAPREDAJCI = 22;

  private static final int LAYOUT_FRAGMENTINFOCONTENT = 23;

  private static final int LAYOUT_FRAGMENTINFOMAIN = 24;

  private static final int LAYOUT_FRAGMENTKATEGORIE = 25;

  private static final int LAYOUT_FRAGMENTNAKUPY = 26;

  private static final int LAYOUT_FRAGMENTNEARBYMAPS = 27;

  private static final int LAYOUT_FRAGMENTPARTNERI = 28;

  private static final int LAYOUT_FRAGMENTPRIHLASENIE = 29;

  private static final int LAYOUT_FRAGMENTPRODUKTY = 30;

  private static final int LAYOUT_FRAGMENTPROFIL = 31;

  private static final int LAYOUT_FRAGMENTSKUPINY = 32;

  private static final int LAYOUT_MAPINFOPREDAJCACONTENTS = 33;

  /**
   * The highest local id, 34, equals the length of LAYOUT_NAMES. A new layout needs the next id, a
   * name appended at that position, a put in the static block and a case in getDataBinder.
   */
  private static final int LAYOUT_MAPINFOPRODUKTCONTENTS = 34;

  /**
   * The initial capacity of 34 equals the number of layouts put below. The aliases after them still
   * fit, since the array grows.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // SparseIntArray keeps its keys sorted by resource id, so the order of these puts does not set
    // the iteration order in getLayoutId. A second put with an equal key would replace the first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.activity_basket, LAYOUT_ACTIVITYBASKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.activity_donaska_basket, LAYOUT_ACTIVITYDONASKABASKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.activity_donaska_main, LAYOUT_ACTIVITYDONASKAMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.activity_landing, LAYOUT_ACTIVITYLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.activity_predajca_detail, LAYOUT_ACTIVITYPREDAJCADETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.activity_produkt_detail, LAYOUT_ACTIVITYPRODUKTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.activity_registracia, LAYOUT_ACTIVITYREGISTRACIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.alert_progressbar, LAYOUT_ALERTPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.entry_donaska_nakupna_polozka, LAYOUT_ENTRYDONASKANAKUPNAPOLOZKA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.entry_donaska_predajca, LAYOUT_ENTRYDONASKAPREDAJCA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.entry_donaska_predajca_list, LAYOUT_ENTRYDONASKAPREDAJCALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.entry_donaska_produkt, LAYOUT_ENTRYDONASKAPRODUKT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.entry_donaska_produkt_logo, LAYOUT_ENTRYDONASKAPRODUKTLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.entry_nakup, LAYOUT_ENTRYNAKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.entry_nakupna_polozka, LAYOUT_ENTRYNAKUPNAPOLOZKA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.entry_partner, LAYOUT_ENTRYPARTNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.entry_predajca, LAYOUT_ENTRYPREDAJCA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.entry_produkt, LAYOUT_ENTRYPRODUKT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.fragment_donaska_predajci, LAYOUT_FRAGMENTDONASKAPREDAJCI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.fragment_info_content, LAYOUT_FRAGMENTINFOCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.fragment_info_main, LAYOUT_FRAGMENTINFOMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.fragment_kategorie, LAYOUT_FRAGMENTKATEGORIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.fragment_nakupy, LAYOUT_FRAGMENTNAKUPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.fragment_nearbymaps, LAYOUT_FRAGMENTNEARBYMAPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.fragment_partneri, LAYOUT_FRAGMENTPARTNERI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.fragment_prihlasenie, LAYOUT_FRAGMENTPRIHLASENIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.fragment_produkty, LAYOUT_FRAGMENTPRODUKTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.fragment_profil, LAYOUT_FRAGMENTPROFIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.fragment_skupiny, LAYOUT_FRAGMENTSKUPINY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.mapinfo_predajca_contents, LAYOUT_MAPINFOPREDAJCACONTENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.mapinfo_produkt_contents, LAYOUT_MAPINFOPRODUKTCONTENTS);
    // The names the screens inflate these layouts by (aliases of the layouts above).
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.bottom_nav, LAYOUT_ACTIVITYMAIN);
    // An alias reuses the local id of its target, so a view inflated through main_nav still has to
    // carry the tag "layout/activity_donaska_main_0" and receives MainActivityBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.main_nav, LAYOUT_ACTIVITYDONASKAMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.product_detail, LAYOUT_ACTIVITYPRODUKTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.toolbar_text, LAYOUT_FRAGMENTABOUT);
    // Traced: recycler_screen gives local id 22, which selects the fragment_donaska_predajci case,
    // expects the tag "layout/fragment_donaska_predajci_0" and returns RecyclerScreenImplBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.recycler_screen, LAYOUT_FRAGMENTDONASKAPREDAJCI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.web_page, LAYOUT_FRAGMENTINFOCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.button_bar, LAYOUT_FRAGMENTINFOMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.refresh_toolbar, LAYOUT_FRAGMENTNAKUPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.search_list, LAYOUT_FRAGMENTPRODUKTY);
    // Aliases add keys but no local ids, so the table ends with 44 entries while LAYOUT_NAMES
    // keeps 34. Each alias must point at an existing local id, or getLayoutId would index past the
    // array.
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.belnovio.vipcard.R.layout.registration_form, LAYOUT_FRAGMENTPROFIL);
  }

  /** Layout names by local id less one, for the root tags "layout/<name>_0". */
  private static final String[] LAYOUT_NAMES = {"activity_basket", "activity_donaska_basket", "activity_donaska_main",
      "activity_landing", "activity_main", "activity_predajca_detail", "activity_produkt_detail", "activity_registracia",
      "activity_reset_password", "alert_progressbar", "entry_donaska_nakupna_polozka", "entry_donaska_predajca",
      "entry_donaska_predajca_list", "entry_donaska_produkt", "entry_donaska_produkt_logo", "entry_nakup",
      "entry_nakupna_polozka", "entry_partner", "entry_predajca", "entry_produkt", "fragment_about",
      "fragment_donaska_predajci", "fragment_info_content", "fragment_info_main", "fragment_kategorie", "fragment_nakupy",
      "fragment_nearbymaps", "fragment_partneri", "fragment_prihlasenie", "fragment_produkty", "fragment_profil",
      "fragment_skupiny", "mapinfo_predajca_contents", "mapinfo_produkt_contents"};

  /** Names of the variable ids the bindings' setters report; 3, 10 and 12 as setVariable reads them. */
  private static final SparseArray<String> BR_NAMES = new SparseArray<>();

  static {
    // Ids 1, 2, 7 and 11 are not put here, so convertBrIdToString returns null for them, as for
    // any id above 12.
    BR_NAMES.put(0, "_all");
    BR_NAMES.put(3, "actions");
    BR_NAMES.put(4, "basket");
    BR_NAMES.put(5, "item");
    BR_NAMES.put(6, "info");
    BR_NAMES.put(8, "product");
    BR_NAMES.put(9, "imageUrl");
    BR_NAMES.put(10, "activity");
    BR_NAMES.put(12, "newsItem");
  }

  /**
   * Each call builds a new list with exactly one dependency mapper. Layouts and ids not listed in
   * this class can then be resolved by that mapper when the runtime consults it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layout id reads back as 0 and skips the whole block, so this method returns
    // null for it instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the marker the data binding compiler writes on a layout's root view. A view
      // without one cannot be matched, hence the hard failure before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Binding class names do not follow the layout names. For example, activity_predajca_detail
      // gives ProductDetailImplBinding and activity_landing gives MainMenuBinding. When renaming
      // either side, check the case here rather than deriving the class from the layout name.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASKET: {
          // Calling equals on the literal lets a non-String tag fail the test cleanly. A wrong
          // tag, such as a view inflated from another layout, throws IllegalArgumentException
          // naming the tag it got.
          if ("layout/activity_basket_0".equals(tag)) {
            return new BasketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_basket is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDONASKABASKET: {
          if ("layout/activity_donaska_basket_0".equals(tag)) {
            return new DonaskaBasketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_donaska_basket is invalid. Received: " + tag);
        }
        // activity_donaska_main builds MainActivityBinding, while activity_main below builds
        // BottomNavHostBinding. The two are easy to swap when editing.
        case  LAYOUT_ACTIVITYDONASKAMAIN: {
          if ("layout/activity_donaska_main_0".equals(tag)) {
            return new MainActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_donaska_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANDING: {
          if ("layout/activity_landing_0".equals(tag)) {
            return new MainMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new BottomNavHostBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREDAJCADETAIL: {
          if ("layout/activity_predajca_detail_0".equals(tag)) {
            return new ProductDetailImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_predajca_detail is invalid. Received: " + tag);
        }
        // This is one of the few cases whose class does follow its layout name; fragment_kategorie
        // and fragment_profil are the others.
        case  LAYOUT_ACTIVITYPRODUKTDETAIL: {
          if ("layout/activity_produkt_detail_0".equals(tag)) {
            return new ActivityProduktDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_produkt_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTRACIA: {
          if ("layout/activity_registracia_0".equals(tag)) {
            return new FrameContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_registracia is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPASSWORD: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new ResetPasswordFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        // alert_progressbar builds SingleTextLayoutBinding. Like every case, the view is handed
        // over unchanged along with the component.
        case  LAYOUT_ALERTPROGRESSBAR: {
          if ("layout/alert_progressbar_0".equals(tag)) {
            return new SingleTextLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_progressbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYDONASKANAKUPNAPOLOZKA: {
          if ("layout/entry_donaska_nakupna_polozka_0".equals(tag)) {
            return new ProductInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_donaska_nakupna_polozka is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYDONASKAPREDAJCA: {
          if ("layout/entry_donaska_predajca_0".equals(tag)) {
            return new StatusCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_donaska_predajca is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYDONASKAPREDAJCALIST: {
          if ("layout/entry_donaska_predajca_list_0".equals(tag)) {
            return new ItemCardImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_donaska_predajca_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYDONASKAPRODUKT: {
          if ("layout/entry_donaska_produkt_0".equals(tag)) {
            return new ProductDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_donaska_produkt is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYDONASKAPRODUKTLOGO: {
          if ("layout/entry_donaska_produkt_logo_0".equals(tag)) {
            return new ProductCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_donaska_produkt_logo is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYNAKUP: {
          if ("layout/entry_nakup_0".equals(tag)) {
            return new PaymentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_nakup is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYNAKUPNAPOLOZKA: {
          if ("layout/entry_nakupna_polozka_0".equals(tag)) {
            return new BasketItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_nakupna_polozka is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYPARTNER: {
          if ("layout/entry_partner_0".equals(tag)) {
            return new ProductCardImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_partner is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYPREDAJCA: {
          if ("layout/entry_predajca_0".equals(tag)) {
            return new ProductItemImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_predajca is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYPRODUKT: {
          if ("layout/entry_produkt_0".equals(tag)) {
            return new ProductDetailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_produkt is invalid. Received: " + tag);
        }
        // Reached both from fragment_about and from its alias toolbar_text, since both map to
        // local id 21. The tag must still read fragment_about_0.
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new ProfileHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDONASKAPREDAJCI: {
          if ("layout/fragment_donaska_predajci_0".equals(tag)) {
            return new RecyclerScreenImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_donaska_predajci is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOCONTENT: {
          if ("layout/fragment_info_content_0".equals(tag)) {
            return new WebPageContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOMAIN: {
          if ("layout/fragment_info_main_0".equals(tag)) {
            return new ToolbarButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKATEGORIE: {
          if ("layout/fragment_kategorie_0".equals(tag)) {
            return new FragmentKategorieBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kategorie is invalid. Received: " + tag);
        }
        // Reached both from fragment_nakupy and from refresh_toolbar. In both cases a
        // RefreshListScreenBinding is built.
        case  LAYOUT_FRAGMENTNAKUPY: {
          if ("layout/fragment_nakupy_0".equals(tag)) {
            return new RefreshListScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nakupy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEARBYMAPS: {
          if ("layout/fragment_nearbymaps_0".equals(tag)) {
            return new FilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nearbymaps is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPARTNERI: {
          if ("layout/fragment_partneri_0".equals(tag)) {
            return new SearchListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_partneri is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIHLASENIE: {
          if ("layout/fragment_prihlasenie_0".equals(tag)) {
            return new LoginFormContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prihlasenie is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUKTY: {
          if ("layout/fragment_produkty_0".equals(tag)) {
            return new ProductListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_produkty is invalid. Received: " + tag);
        }
        // Reached from fragment_profil and from registration_form. Both build
        // FragmentProfilBinding, and the tag must be "layout/fragment_profil_0".
        case  LAYOUT_FRAGMENTPROFIL: {
          if ("layout/fragment_profil_0".equals(tag)) {
            return new FragmentProfilBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profil is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSKUPINY: {
          if ("layout/fragment_skupiny_0".equals(tag)) {
            return new ProgressListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_skupiny is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPINFOPREDAJCACONTENTS: {
          if ("layout/mapinfo_predajca_contents_0".equals(tag)) {
            return new CategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mapinfo_predajca_contents is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPINFOPRODUKTCONTENTS: {
          if ("layout/mapinfo_produkt_contents_0".equals(tag)) {
            return new ProductPriceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mapinfo_produkt_contents is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids with no entry in the lookup. Every known local id has a case
    // that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only to reject an untagged view. Later views in
      // the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Apart from the untagged-view exception, every path here returns null, for known and unknown
    // layout ids alike.
    return null;
  }

  /** The layout id for a root tag "layout/<name>_0", 0 for any other tag. */
  @Override
  public int getLayoutId(String tag) {
    // This is a linear scan over all 44 entries that rebuilds a string on each step, so the cost
    // grows with the table rather than being a single map lookup.
    for (int i = 0; i < INTERNAL_LAYOUT_ID_LOOKUP.size(); i++) {
      // valueAt yields a local id from 1 to 34, and subtracting 1 indexes LAYOUT_NAMES. Alias
      // entries rebuild their target's name, so "layout/activity_main_0" matches both the
      // activity_main and bottom_nav keys. Because keyAt runs in ascending order, the smaller
      // resource id of the two is returned.
      if (("layout/" + LAYOUT_NAMES[INTERNAL_LAYOUT_ID_LOOKUP.valueAt(i) - 1] + "_0").equals(tag)) {
        return INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
      }
    }
    // A null tag never equals a built string, so it also ends here with 0 rather than throwing.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id that was never put, so callers must handle a null
    // name.
    return BR_NAMES.get(id);
  }
}
