/*
 * Gson model of a bank card's descriptive data: brand, bank text, type, display colours, logo and
 * a list of commission type names. fillingColor, textColor and logoFile are deserialized but have
 * no getters here.
 */
package app.payment.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankCardInfo {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("brand")
    @Expose
    private String brand;

    @SerializedName("bankDescr")
    @Expose
    private String bankDescr;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("fillingColor")
    @Expose
    private String fillingColor;

    @SerializedName("textColor")
    @Expose
    private String textColor;

    @SerializedName("logoFile")
    @Expose
    private String logoFile;

    /**
     * Ordered list: BatchResponse.findAmount reads such a list front to back, so the order decides
     * which commission is picked.
     */
    @SerializedName("commissionTypes")
    @Expose
    private List<String> commissionTypes;

    public String getBankDescr() {
        return bankDescr;
    }

    public String getBrand() {
        return brand;
    }

    public List<String> getCommissionTypes() {
        return commissionTypes;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
