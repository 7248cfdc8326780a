/*
 * Gson-mapped media entry holding a path (key "cesta"), an id and a media type id, with plain
 * accessors and no logic.
 */
package app.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaFile implements Serializable {
    /**
     * The TYP_ values are plain ints while mediaTyp is a boxed Integer, so comparing a null
     * mediaTyp to one of them with == throws on unboxing; check for null first.
     */
    public static final int TYP_DEFAULT = 1;
    public static final int TYP_WWW_TITLE = 2;
    public static final int TYP_APP_LOGO = 3;
    public static final int TYP_APP_TITLE = 4;
    public static final int TYP_MAIN = 5;

    @SerializedName("cesta") private String cesta;
    @SerializedName("id") private Integer id;
    @SerializedName("id_media_typ") private Integer mediaTyp;

    public String getCesta() {
        return cesta;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMediaTyp() {
        return mediaTyp;
    }

    public void setCesta(String cesta) {
        this.cesta = cesta;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMediaTyp(Integer mediaTyp) {
        this.mediaTyp = mediaTyp;
    }
}
