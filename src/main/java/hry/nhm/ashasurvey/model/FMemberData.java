/*
 * Holds one family member's survey answers, such as name, age, gender, relation and the symptom
 * replies, as plain strings with a getter and setter each. Every field starts as an empty string,
 * so a fresh object returns "" rather than null. Nothing is parsed or checked: age, dates, mobile
 * and the SpO2 level are kept as the text given.
 */
package hry.nhm.ashasurvey.model;

public class FMemberData {
    private String achesandPains = "";
    /**
     * Text, so "" or a non-number is accepted; code that needs a number must parse it and handle
     * the failure.
     */
    private String age = "";
    private String checkup = "";
    private String contactHistorylabConfirmedCase = "";
    private String cough = "";
    private String coughType = "";
    /**
     * Stored as given, with no date format checked.
     */
    private String dateofonsetofFirstSymptom = "";
    private String diarrhea = "";
    private String diffculty = "";
    /**
     * District and hospital names are free text with no lookup against a fixed list.
     */
    private String districtName = "";
    private String fatigue = "";
    private String fever = "";
    private String gender = "";
    private String headaches = "";
    private String hospitalName = "";
    /**
     * Also returned by getHishriskCodition, so setting this changes what both getters read.
     */
    private String ilaCodition = "";
    private String memberName = "";
    /**
     * The member key as a string; nothing here makes it unique across instances.
     */
    private String member_id = "";
    /**
     * Text, so leading zeros and a plus sign survive; no length is checked.
     */
    private String mobile = "";
    private String quarientine = "";
    /**
     * The referral answer is text, not a boolean, so any reply string is kept.
     */
    private String refer_yes_no = "";
    private String relation = "";
    private String runnyNose = "";
    private String sneezing = "";
    private String soreThroat = "";
    /**
     * Text as well, so "95" and "95%" are both kept as they are.
     */
    private String spo2_level = "";

    public String getAchesandPains() {
        return achesandPains;
    }

    /**
     * Like every setter here, stores the value as given; passing null makes the getter return null
     * instead of the "" default.
     */
    public void setAchesandPains(String achesandPains) {
        this.achesandPains = achesandPains;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCheckup() {
        return checkup;
    }

    public void setCheckup(String checkup) {
        this.checkup = checkup;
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

    public String getDiffculty() {
        return diffculty;
    }

    public void setDiffculty(String diffculty) {
        this.diffculty = diffculty;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getFatigue() {
        return fatigue;
    }

    public void setFatigue(String fatigue) {
        this.fatigue = fatigue;
    }

    /**
     * MarchAdapter shows this text unchanged in a row, as it does the name, gender, age and cough.
     */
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

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getIlaCodition() {
        return ilaCodition;
    }

    public void setIlaCodition(String ilaCodition) {
        this.ilaCodition = ilaCodition;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQuarientine() {
        return quarientine;
    }

    public void setQuarientine(String quarientine) {
        this.quarientine = quarientine;
    }

    public String getRefer_yes_no() {
        return refer_yes_no;
    }

    public void setRefer_yes_no(String refer_yes_no) {
        this.refer_yes_no = refer_yes_no;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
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

    public String getSpo2_level() {
        return spo2_level;
    }

    public void setSpo2_level(String spo2_level) {
        this.spo2_level = spo2_level;
    }

    /** The high-risk screens keep the condition with setIlaCodition. */
    public String getHishriskCodition() {
        return ilaCodition;
    }
}
