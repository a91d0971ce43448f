/*
 * Read-only employee record with company, section and rank IDs, the section name, an affiliation
 * code, and paid leave remaining for the previous and current years. CentralEmployeeRows uses
 * getId and getName to key and label each sheet row.
 */
package entity;

/**
 * 社員情報Entity
 */
public class Employee {

    /** 社員ID */
    private int id;

    /** 氏名 */
    private String name;

    /** 会社ID */
    private int companyId;

    /** 処理区分ID */
    private int sectionId;

    /** 処理区分名 */
    private String sectionName;

    /** 身分ID */
    private int employeeRankId;

    /** 所属コード */
    private String executiveCode;

    /** 前年度の有給休暇残日数 */
    private float remainingPaidOfPreviousYear;

    /** 今年度の有給休暇残日数 */
    private float remainingPaidOfThisYear;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public int getEmployeeRankId() {
        return employeeRankId;
    }

    public String getExecutiveCode() {
        return executiveCode;
    }

    /**
     * A float, so fractional remainders such as 2.5 days are kept.
     */
    public float getRemainingPaidOfPreviousYear() {
        return remainingPaidOfPreviousYear;
    }

    public float getRemainingPaidOfThisYear() {
        return remainingPaidOfThisYear;
    }
}
