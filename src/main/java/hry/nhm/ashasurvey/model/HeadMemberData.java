/*
 * Holds one family's household record: head's name and mobile, address, family and visit ids,
 * quarantine answers and counts of members, ILI patients and high-risk members. All twelve fields
 * are strings that start empty, each with a plain getter and setter.
 */
package hry.nhm.ashasurvey.model;

public class HeadMemberData {
    private String address = "";
    private String familyid = "";
    private String headofFamily = "";
    /**
     * Home and hospital quarantine are two separate text fields, so both may be set at once.
     */
    private String homeQuarantine = "";
    private String hospitalQuarantine = "";
    /**
     * Stored as text, not a boolean, so any reply string is kept.
     */
    private String iECDistributed = "";
    private String mobilenoofHead = "";
    /**
     * The counts are text, so nothing ties them together: noofILIPatients may exceed
     * totalMembersInFamily, and callers must parse them before any arithmetic.
     */
    private String noofHighRiskMembers = "";
    private String noofILIPatients = "";
    private String noofMembersVisitedForgen = "";
    private String totalMembersInFamily = "";
    private String visitid = "";

    public String getAddress() {
        return address;
    }

    /**
     * Setters store null as given, after which the getter returns null instead of "".
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getHeadofFamily() {
        return headofFamily;
    }

    public void setHeadofFamily(String headofFamily) {
        this.headofFamily = headofFamily;
    }

    public String getHomeQuarantine() {
        return homeQuarantine;
    }

    public void setHomeQuarantine(String homeQuarantine) {
        this.homeQuarantine = homeQuarantine;
    }

    public String getHospitalQuarantine() {
        return hospitalQuarantine;
    }

    public void setHospitalQuarantine(String hospitalQuarantine) {
        this.hospitalQuarantine = hospitalQuarantine;
    }

    public String getIECDistributed() {
        return iECDistributed;
    }

    public void setIECDistributed(String iECDistributed) {
        this.iECDistributed = iECDistributed;
    }

    public String getMobilenoofHead() {
        return mobilenoofHead;
    }

    public void setMobilenoofHead(String mobilenoofHead) {
        this.mobilenoofHead = mobilenoofHead;
    }

    public String getNoofHighRiskMembers() {
        return noofHighRiskMembers;
    }

    public void setNoofHighRiskMembers(String noofHighRiskMembers) {
        this.noofHighRiskMembers = noofHighRiskMembers;
    }

    public String getNoofILIPatients() {
        return noofILIPatients;
    }

    public void setNoofILIPatients(String noofILIPatients) {
        this.noofILIPatients = noofILIPatients;
    }

    public String getNoofMembersVisitedForgen() {
        return noofMembersVisitedForgen;
    }

    public void setNoofMembersVisitedForgen(String noofMembersVisitedForgen) {
        this.noofMembersVisitedForgen = noofMembersVisitedForgen;
    }

    public String getTotalMembersInFamily() {
        return totalMembersInFamily;
    }

    public void setTotalMembersInFamily(String totalMembersInFamily) {
        this.totalMembersInFamily = totalMembersInFamily;
    }

    public String getVisitid() {
        return visitid;
    }

    public void setVisitid(String visitid) {
        this.visitid = visitid;
    }
}
