/*
 * Holds one record's values as plain strings, read and written only through the getter and setter
 * pairs below. No constructor or logic is declared, so every field starts as null until its setter
 * runs. Setters store the given reference unchanged without parsing or validation, so amounts,
 * dates and ratios stay text and any caller needing arithmetic must parse them itself. Several
 * fields with near-identical names are separate storage that nothing keeps in step.
 */
package com.alrovik;

public class DataSet {
	/**
	 * Fields are grouped loosely; each is reached only by the accessor carrying its exact spelling
	 * and case, so a caller must match names such as getZONE_id or getOFF_NAME_b character for
	 * character.
	 */
	private String SL;
	private String OFF_TYPE;
	private String ORG_CODE;
	/**
	 * Numeric-looking values are kept as String, so "0", "" and null remain distinct states and
	 * comparing them needs equals, not ==.
	 */
	private String Amount;
	private String Icon;
	private String Title;
	private String Sum_assured;
	private String Premium;
	private String Term;
	private String Age_at_comm;
	private String Age_at_Maturity;
	private String Mode_of_payment;
	private String Maturity_ben;
	private String Investment;
	private String Surrender;
	private String Death_ben;
	private String Income_tax;
	private String Rider_cover;
	private String Details;
	private String Plan_id;
	private String Type;
	/**
	 * Instalno, Lastpaid and Nextprem use mixed-case accessors; Nextprem is a different field from
	 * NEXTPREM below, and a value set through one pair is not visible through the other.
	 */
	private String Instalno;
	private String Lastpaid;
	private String Nextprem;
	private String FOOTER;
	private String EXAM_NAME;
	private String BOARD_NAME;
	private String PROPOSER;
	private String OFF_NAME_b;
	private String OFF_NAME;
	private String IN_NAME;
	private String DCS_NO;
	private String DCS_AMT;
	private String E_GPA;
	private String MOBILE;
	/**
	 * ZONE_id, ZONE, ZONE_CODE and ZONE_NAME are four independent fields; setting one leaves the
	 * others unchanged.
	 */
	private String ZONE_id;
	private String ZONE;
	/**
	 * These two combine a branch identifier with a total in one field, apart from BRANCH_ID and
	 * the TOTAL_ fields; nothing in this class derives one from the others.
	 */
	private String BRANCH_ID_TOTAL_1ST_YR;
	private String BRANCH_ID_TOTAL_RENEWAL;
	private String BRANCH_ID;
	private String SMS_ID;
	private String BRANCH;
	private String INDATE;
	private String POLICY_NO;
	private String INSTPREM;
	private String RISKDATE;
	private String ZONE_CODE;
	private String ZONE_NAME;
	/**
	 * Upper-case NEXTPREM, distinct from Nextprem above; getNEXTPREM and getNextprem can return
	 * different values for the same object.
	 */
	private String NEXTPREM;
	private String TOTAL_1ST_YR;
	/**
	 * The six _b fields hold per-category first-year, renewal and total values side by side; no
	 * method sums them, so TOTAL_1ST_YR or TOTAL_RENEWAL will not match their parts unless the
	 * caller sets both consistently.
	 */
	private String EKOK_TOTAL_b;
	private String SB_TOTAL_b;
	private String EKOK_FYEAR_b;
	private String SB_FYEAR_b;
	private String TOTAL_RENEWAL;
	private String EKOK_RENEWAL_b;
	private String SB_RENEWAL_b;
	private String FIRST_YEAR_RENEWAL;
	private String BRANCH_FIRST_YEAR_RENEWAL;
	/**
	 * Business amounts and their ratios are stored separately; FY_RATIO is not computed from
	 * FY_BUS or any other field, so changing one does not update the other.
	 */
	private String FY_BUS;
	private String FY_RATIO;
	private String REN_BUS;
	private String REN_RATIO;
	private String TOTAL;
	private String TOTAL_RATIO;
	private String HEADER;
	private String PAY_SLIP_AMT;
	/**
	 * Stored as given; no method computes it from PAY_SLIP_AMT or DCS_AMT.
	 */
	private String DIFFERNCE;

	public String getInstalno() {
		return Instalno;
	}

	/**
	 * Mixed-case setters assign the field directly because their lower-case parameter does not
	 * shadow it.
	 */
	public void setInstalno(String instalno) {
		Instalno = instalno;
	}

	public String getLastpaid() {
		return Lastpaid;
	}

	public void setLastpaid(String lastpaid) {
		Lastpaid = lastpaid;
	}

	public String getNextprem() {
		return Nextprem;
	}

	public void setNextprem(String nextprem) {
		Nextprem = nextprem;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getPlan_id() {
		return Plan_id;
	}

	public void setPlan_id(String plan_id) {
		Plan_id = plan_id;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSum_assured() {
		return Sum_assured;
	}

	public void setSum_assured(String sum_assured) {
		Sum_assured = sum_assured;
	}

	public String getPremium() {
		return Premium;
	}

	public void setPremium(String premium) {
		Premium = premium;
	}

	public String getTerm() {
		return Term;
	}

	public void setTerm(String term) {
		Term = term;
	}

	public String getAge_at_comm() {
		return Age_at_comm;
	}

	public void setAge_at_comm(String age_at_comm) {
		Age_at_comm = age_at_comm;
	}

	public String getAge_at_Maturity() {
		return Age_at_Maturity;
	}

	public void setAge_at_Maturity(String age_at_Maturity) {
		Age_at_Maturity = age_at_Maturity;
	}

	public String getMode_of_payment() {
		return Mode_of_payment;
	}

	public void setMode_of_payment(String mode_of_payment) {
		Mode_of_payment = mode_of_payment;
	}

	public String getMaturity_ben() {
		return Maturity_ben;
	}

	public void setMaturity_ben(String maturity_ben) {
		Maturity_ben = maturity_ben;
	}

	public String getInvestment() {
		return Investment;
	}

	public void setInvestment(String investment) {
		Investment = investment;
	}

	public String getSurrender() {
		return Surrender;
	}

	public void setSurrender(String surrender) {
		Surrender = surrender;
	}

	public String getDeath_ben() {
		return Death_ben;
	}

	public void setDeath_ben(String death_ben) {
		Death_ben = death_ben;
	}

	public String getIncome_tax() {
		return Income_tax;
	}

	public void setIncome_tax(String income_tax) {
		Income_tax = income_tax;
	}

	public String getRider_cover() {
		return Rider_cover;
	}

	public void setRider_cover(String rider_cover) {
		Rider_cover = rider_cover;
	}

	public String getDetails() {
		return Details;
	}

	public void setDetails(String details) {
		Details = details;
	}

	public String getBRANCH() {
		return BRANCH;
	}

	/**
	 * Upper-case setters need this. because the parameter has the same name as the field; without
	 * it the assignment would set the parameter and leave the field null.
	 */
	public void setBRANCH(String BRANCH) {
		this.BRANCH = BRANCH;
	}

	public String getBRANCH_ID() {
		return BRANCH_ID;
	}

	public void setBRANCH_ID(String BRANCH_ID) {
		this.BRANCH_ID = BRANCH_ID;
	}

	public String getBRANCH_ID_TOTAL_1ST_YR() {
		return BRANCH_ID_TOTAL_1ST_YR;
	}

	public void setBRANCH_ID_TOTAL_1ST_YR(String BRANCH_ID_TOTAL_1ST_YR) {
		this.BRANCH_ID_TOTAL_1ST_YR = BRANCH_ID_TOTAL_1ST_YR;
	}

	public String getBRANCH_ID_TOTAL_RENEWAL() {
		return BRANCH_ID_TOTAL_RENEWAL;
	}

	public void setBRANCH_ID_TOTAL_RENEWAL(String BRANCH_ID_TOTAL_RENEWAL) {
		this.BRANCH_ID_TOTAL_RENEWAL = BRANCH_ID_TOTAL_RENEWAL;
	}

	public String getFIRST_YEAR_RENEWAL() {
		return FIRST_YEAR_RENEWAL;
	}

	public void setFIRST_YEAR_RENEWAL(String FIRST_YEAR_RENEWAL) {
		this.FIRST_YEAR_RENEWAL = FIRST_YEAR_RENEWAL;
	}

	public String getZONE() {
		return ZONE;
	}

	public void setZONE(String ZONE) {
		this.ZONE = ZONE;
	}

	public String getZONE_id() {
		return ZONE_id;
	}

	public void setZONE_id(String ZONE_id) {
		this.ZONE_id = ZONE_id;
	}

	public String getTOTAL_1ST_YR() {
		return TOTAL_1ST_YR;
	}

	public void setTOTAL_1ST_YR(String TOTAL_1ST_YR) {
		this.TOTAL_1ST_YR = TOTAL_1ST_YR;
	}

	public String getTOTAL_RENEWAL() {
		return TOTAL_RENEWAL;
	}

	public void setTOTAL_RENEWAL(String TOTAL_RENEWAL) {
		this.TOTAL_RENEWAL = TOTAL_RENEWAL;
	}

	public String getBRANCH_FIRST_YEAR_RENEWAL() {
		return BRANCH_FIRST_YEAR_RENEWAL;
	}

	public void setBRANCH_FIRST_YEAR_RENEWAL(String BRANCH_FIRST_YEAR_RENEWAL) {
		this.BRANCH_FIRST_YEAR_RENEWAL = BRANCH_FIRST_YEAR_RENEWAL;
	}

	public String getPOLICY_NO() {
		return POLICY_NO;
	}

	public void setPOLICY_NO(String POLICY_NO) {
		this.POLICY_NO = POLICY_NO;
	}

	public String getPROPOSER() {
		return PROPOSER;
	}

	public void setPROPOSER(String PROPOSER) {
		this.PROPOSER = PROPOSER;
	}

	public String getINSTPREM() {
		return INSTPREM;
	}

	public void setINSTPREM(String INSTPREM) {
		this.INSTPREM = INSTPREM;
	}

	public String getRISKDATE() {
		return RISKDATE;
	}

	public void setRISKDATE(String RISKDATE) {
		this.RISKDATE = RISKDATE;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String MOBILE) {
		this.MOBILE = MOBILE;
	}

	public String getNEXTPREM() {
		return NEXTPREM;
	}

	/**
	 * Writes only NEXTPREM; a reader that uses getNextprem will still see its own, separately set
	 * value.
	 */
	public void setNEXTPREM(String NEXTPREM) {
		this.NEXTPREM = NEXTPREM;
	}

	public String getOFF_TYPE() {
		return OFF_TYPE;
	}

	public void setOFF_TYPE(String OFF_TYPE) {
		this.OFF_TYPE = OFF_TYPE;
	}

	public String getSMS_ID() {
		return SMS_ID;
	}

	public void setSMS_ID(String SMS_ID) {
		this.SMS_ID = SMS_ID;
	}

	public String getINDATE() {
		return INDATE;
	}

	public void setINDATE(String INDATE) {
		this.INDATE = INDATE;
	}

	public String getHEADER() {
		return HEADER;
	}

	public void setHEADER(String HEADER) {
		this.HEADER = HEADER;
	}

	public String getFOOTER() {
		return FOOTER;
	}

	public void setFOOTER(String FOOTER) {
		this.FOOTER = FOOTER;
	}

	/**
	 * SL is a text value like the rest, so ordering records by it compares strings, where "10"
	 * sorts before "9".
	 */
	public String getSL() {
		return SL;
	}

	public void setSL(String SL) {
		this.SL = SL;
	}

	public String getOFF_NAME() {
		return OFF_NAME;
	}

	public void setOFF_NAME(String OFF_NAME) {
		this.OFF_NAME = OFF_NAME;
	}

	public String getFY_BUS() {
		return FY_BUS;
	}

	public void setFY_BUS(String FY_BUS) {
		this.FY_BUS = FY_BUS;
	}

	public String getFY_RATIO() {
		return FY_RATIO;
	}

	public void setFY_RATIO(String FY_RATIO) {
		this.FY_RATIO = FY_RATIO;
	}

	public String getREN_BUS() {
		return REN_BUS;
	}

	public void setREN_BUS(String REN_BUS) {
		this.REN_BUS = REN_BUS;
	}

	public String getREN_RATIO() {
		return REN_RATIO;
	}

	public void setREN_RATIO(String REN_RATIO) {
		this.REN_RATIO = REN_RATIO;
	}

	public String getTOTAL() {
		return TOTAL;
	}

	public void setTOTAL(String TOTAL) {
		this.TOTAL = TOTAL;
	}

	public String getTOTAL_RATIO() {
		return TOTAL_RATIO;
	}

	public void setTOTAL_RATIO(String TOTAL_RATIO) {
		this.TOTAL_RATIO = TOTAL_RATIO;
	}

	public String getOFF_NAME_b() {
		return OFF_NAME_b;
	}

	public void setOFF_NAME_b(String OFF_NAME_b) {
		this.OFF_NAME_b = OFF_NAME_b;
	}

	public String getEKOK_FYEAR_b() {
		return EKOK_FYEAR_b;
	}

	public void setEKOK_FYEAR_b(String EKOK_FYEAR_b) {
		this.EKOK_FYEAR_b = EKOK_FYEAR_b;
	}

	public String getEKOK_RENEWAL_b() {
		return EKOK_RENEWAL_b;
	}

	public void setEKOK_RENEWAL_b(String EKOK_RENEWAL_b) {
		this.EKOK_RENEWAL_b = EKOK_RENEWAL_b;
	}

	public String getEKOK_TOTAL_b() {
		return EKOK_TOTAL_b;
	}

	public void setEKOK_TOTAL_b(String EKOK_TOTAL_b) {
		this.EKOK_TOTAL_b = EKOK_TOTAL_b;
	}

	public String getSB_FYEAR_b() {
		return SB_FYEAR_b;
	}

	public void setSB_FYEAR_b(String SB_FYEAR_b) {
		this.SB_FYEAR_b = SB_FYEAR_b;
	}

	public String getSB_RENEWAL_b() {
		return SB_RENEWAL_b;
	}

	public void setSB_RENEWAL_b(String SB_RENEWAL_b) {
		this.SB_RENEWAL_b = SB_RENEWAL_b;
	}

	public String getSB_TOTAL_b() {
		return SB_TOTAL_b;
	}

	public void setSB_TOTAL_b(String SB_TOTAL_b) {
		this.SB_TOTAL_b = SB_TOTAL_b;
	}

	public String getEXAM_NAME() {
		return EXAM_NAME;
	}

	public void setEXAM_NAME(String EXAM_NAME) {
		this.EXAM_NAME = EXAM_NAME;
	}

	public String getBOARD_NAME() {
		return BOARD_NAME;
	}

	public void setBOARD_NAME(String BOARD_NAME) {
		this.BOARD_NAME = BOARD_NAME;
	}

	public String getE_GPA() {
		return E_GPA;
	}

	public void setE_GPA(String E_GPA) {
		this.E_GPA = E_GPA;
	}

	public String getZONE_CODE() {
		return ZONE_CODE;
	}

	public void setZONE_CODE(String ZONE_CODE) {
		this.ZONE_CODE = ZONE_CODE;
	}

	public String getZONE_NAME() {
		return ZONE_NAME;
	}

	public void setZONE_NAME(String ZONE_NAME) {
		this.ZONE_NAME = ZONE_NAME;
	}

	public String getDCS_NO() {
		return DCS_NO;
	}

	public void setDCS_NO(String DCS_NO) {
		this.DCS_NO = DCS_NO;
	}

	public String getDCS_AMT() {
		return DCS_AMT;
	}

	public void setDCS_AMT(String DCS_AMT) {
		this.DCS_AMT = DCS_AMT;
	}

	public String getPAY_SLIP_AMT() {
		return PAY_SLIP_AMT;
	}

	public void setPAY_SLIP_AMT(String PAY_SLIP_AMT) {
		this.PAY_SLIP_AMT = PAY_SLIP_AMT;
	}

	public String getDIFFERNCE() {
		return DIFFERNCE;
	}

	public void setDIFFERNCE(String DIFFERNCE) {
		this.DIFFERNCE = DIFFERNCE;
	}

	public String getORG_CODE() {
		return ORG_CODE;
	}

	public void setORG_CODE(String ORG_CODE) {
		this.ORG_CODE = ORG_CODE;
	}
}
