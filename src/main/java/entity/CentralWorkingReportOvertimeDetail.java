/*
 * Holds one detail row of an overtime instruction or application. It links to its header through
 * header_id, the value that CentralWorkingReportOvertimeDetailDao.findByHeaderId queries. Every
 * scheduled item is kept as text, and the field and getter names keep their underscored form.
 */
package entity;

/**
 * 中央作業日報超過情報（指示・申請）明細Entity
 */
public class CentralWorkingReportOvertimeDetail {

    /** 明細ID */
    private int id;

    /** ヘッダーID */
    private int header_id;

    /** 予定作業場所名 */
    private String schedule_works_place_name;

    /** 予定工事コード */
    private String schedule_construction_code;

    /** 予定現場名 */
    private String schedule_site_name;

    /** 予定作業種別名 */
    private String schedule_works_type_name;

    /** 予定作業区分名 */
    private String schedule_works_section_name;

    /** 予定備考 */
    private String schedule_remarks;

    public int getId() {
        return id;
    }

    public int getHeader_id() {
        return header_id;
    }

    public String getSchedule_works_place_name() {
        return schedule_works_place_name;
    }

    /**
     * The code is a String here, while CentralWorkingReportDetail holds its construction code as
     * an int.
     */
    public String getSchedule_construction_code() {
        return schedule_construction_code;
    }

    public String getSchedule_site_name() {
        return schedule_site_name;
    }

    public String getSchedule_works_type_name() {
        return schedule_works_type_name;
    }

    public String getSchedule_works_section_name() {
        return schedule_works_section_name;
    }

    public String getSchedule_remarks() {
        return schedule_remarks;
    }
}
