/*
 * Holds one family member's survey record, identity, family links, symptom answers, quarantine and
 * hospital details and the survey round, as strings. Every field starts as "" and has a plain
 * getter and setter, so values pass through without parsing or checks. It shares many symptom
 * fields with FMemberData but names others differently, such as ageofMember for age and
 * hospital_Name for hospitalName, so copying between them needs a field-by-field mapping.
 */
package hry.nhm.ashasurvey.model;

public class MemberData {
    private String achesandPains = "";
    /**
     * Age as text; parse it before comparing, and expect "" when never set.
     */
    private String ageofMember = "";
    private String breathingissue = "";
    private String contactHistorylabConfirmedCase = "";
    private String cough = "";
    private String coughType = "";
    /**
     * counter and round are text, so compared as strings "10" sorts before "9"; parse them for
     * numeric order.
     */
    private String counter = "";
    /**
     * Date kept as entered text; no format is parsed.
     */
    private String dateofonsetofFirstSymptom = "";
    private String diarrhea = "";
    /**
     * The head's name is held as text, not as a link to a HeadMemberData, so the two are not kept
     * in step.
     */
    private String familyHeadName = "";
    private String familyMemberName = "";
    /**
     * familyMemberid and familyid are separate keys; nothing here checks that the member belongs
     * to that family.
     */
    private String familyMemberid = "";
    private String familyid = "";
    private String fatigue = "";
    private String fever = "";
    private String gender = "";
    private String headaches = "";
    /**
     * One field covers both home and hospital quarantine, unlike HeadMemberData, which keeps them
     * apart.
     */
    private String homeHospitalQuarantine = "";
    /**
     * Hospital district, name and treating doctor are independent free-text fields; setting one
     * leaves the others at "".
     */
    private String hospital_District = "";
    private String hospital_Name = "";
    private String hospital_doctor_treatment = "";
    /**
     * Text, so leading zeros survive and no length is checked.
     */
    private String mobile = "";
    private String round = "";
    private String runnyNose = "";
    private String sneezing = "";
    private String soreThroat = "";

    public String getAchesandPains() {
        return achesandPains;
    }

    /**
     * Each setter stores what it is given, null included, which then replaces the "" default.
     */
    public void setAchesandPains(String achesandPains) {
        this.achesandPains = achesandPains;
    }

    public String getAgeofMember() {
        return ageofMember;
    }

    public void setAgeofMember(String ageofMember) {
        this.ageofMember = ageofMember;
    }

    public String getBreathingissue() {
        return breathingissue;
    }

    public void setBreathingissue(String breathingissue) {
        this.breathingissue = breathingissue;
    }

    public String getContactHistorylabConfirmedCase() {
        return contactHistorylabConfirmedCase;
    }

    public void setContactHistorylabConfirmedCase(String contactHistorylabConfirmedCase) {
        this.contactHistorylabConfirmedCase = contactHistorylabConfirmedCase;
    }

    public String getCough() {
        return cough;
    }

    public void setCough(String cough) {
        this.cough = cough;
    }

    public String getCoughType() {
        return coughType;
    }

    public void setCoughType(String coughType) {
        this.coughType = coughType;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getDateofonsetofFirstSymptom() {
        return dateofonsetofFirstSymptom;
    }

    public void setDateofonsetofFirstSymptom(String dateofonsetofFirstSymptom) {
        this.dateofonsetofFirstSymptom = dateofonsetofFirstSymptom;
    }

    public String getDiarrhea() {
        return diarrhea;
    }

    public void setDiarrhea(String diarrhea) {
        this.diarrhea = diarrhea;
    }

    public String getFamilyHeadName() {
        return familyHeadName;
    }

    public void setFamilyHeadName(String familyHeadName) {
        this.familyHeadName = familyHeadName;
    }

    public String getFamilyMemberName() {
        return familyMemberName;
    }

    public void setFamilyMemberName(String familyMemberName) {
        this.familyMemberName = familyMemberName;
    }

    public String getFamilyMemberid() {
        return familyMemberid;
    }

    public void setFamilyMemberid(String familyMemberid) {
        this.familyMemberid = familyMemberid;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getFatigue() {
        return fatigue;
    }

    public void setFatigue(String fatigue) {
        this.fatigue = fatigue;
    }

    public String getFever() {
        return fever;
    }

    public void setFever(String fever) {
        this.fever = fever;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeadaches() {
        return headaches;
    }

    public void setHeadaches(String headaches) {
        this.headaches = headaches;
    }

    public String getHomeHospitalQuarantine() {
        return homeHospitalQuarantine;
    }

    public void setHomeHospitalQuarantine(String homeHospitalQuarantine) {
        this.homeHospitalQuarantine = homeHospitalQuarantine;
    }

    public String getHospital_District() {
        return hospital_District;
    }

    public void setHospital_District(String hospital_District) {
        this.hospital_District = hospital_District;
    }

    public String getHospital_Name() {
        return hospital_Name;
    }

    public void setHospital_Name(String hospital_Name) {
        this.hospital_Name = hospital_Name;
    }

    public String getHospital_doctor_treatment() {
        return hospital_doctor_treatment;
    }

    public void setHospital_doctor_treatment(String hospital_doctor_treatment) {
        this.hospital_doctor_treatment = hospital_doctor_treatment;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getRunnyNose() {
        return runnyNose;
    }

    public void setRunnyNose(String runnyNose) {
        this.runnyNose = runnyNose;
    }

    public String getSneezing() {
        return sneezing;
    }

    public void setSneezing(String sneezing) {
        this.sneezing = sneezing;
    }

    public String getSoreThroat() {
        return soreThroat;
    }

    public void setSoreThroat(String soreThroat) {
        this.soreThroat = soreThroat;
    }
}
