/*
 * Holds one visit's place and identity details: district, CHC, PHC, subcentre and village names
 * plus the visit's name and id. These are strings that start empty, each with a plain getter and
 * setter.
 */
package hry.nhm.ashasurvey.model;

public class VisitData {
    private String chcName = "";
    private String nameofDistrict = "";
    /**
     * Its accessors are named PHCName, so bean-style tools see the property as "PHCName", not
     * "pHCName".
     */
    private String pHCName = "";
    private String subcentre = "";
    private String village = "";
    private String visitName = "";
    /**
     * The id is text and nothing checks that it is set before use.
     */
    private String visitid = "";

    public String getChcName() {
        return chcName;
    }

    public void setChcName(String chcName) {
        this.chcName = chcName;
    }

    public String getNameofDistrict() {
        return nameofDistrict;
    }

    public void setNameofDistrict(String nameofDistrict) {
        this.nameofDistrict = nameofDistrict;
    }

    public String getPHCName() {
        return pHCName;
    }

    public void setPHCName(String pHCName) {
        this.pHCName = pHCName;
    }

    public String getSubcentre() {
        return subcentre;
    }

    public void setSubcentre(String subcentre) {
        this.subcentre = subcentre;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public String getVisitid() {
        return visitid;
    }

    public void setVisitid(String visitid) {
        this.visitid = visitid;
    }
}
