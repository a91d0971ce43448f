/*
 * Static reads for overtime instruction and application records: headers by application ID or by a
 * linked central working report detail ID, and detail lines by header ID. Two DAOs are fetched
 * together when the class loads and reused across all calls. find and findByHeaderId take the same
 * application ID, so one ID yields both the header and its planned detail lines.
 */
package logic;

import dao.CentralWorkingReportOvertimeDetailDao;
import dao.CentralWorkingReportOvertimeHeaderDao;

import entity.CentralWorkingReportOvertimeDetail;
import entity.CentralWorkingReportOvertimeHeader;

import java.util.List;

import util.S2DaoUtil;

/**
 * 中央作業日報超過情報（指示・申請書）のオペレーションクラス
 */
public class EoCentralWorkingReportOvertimeOne {
    private static CentralWorkingReportOvertimeHeaderDao headerDao;
    private static CentralWorkingReportOvertimeDetailDao detailDao;
    static {
        headerDao = S2DaoUtil.get(CentralWorkingReportOvertimeHeaderDao.class);
        detailDao = S2DaoUtil.get(CentralWorkingReportOvertimeDetailDao.class);
    }

    /**
     * 申請IDのヘッダーを取得する
     *
     * @param id 申請ID
     * @return ヘッダーEntityのリスト
     */
    public static final List<CentralWorkingReportOvertimeHeader> find(int id) {
        // Returns a list even though it looks up by one ID, so callers must handle zero or several
        // headers.
        return headerDao.find(id);
    }

    /**
     * 申請IDの予定明細を取得する
     *
     * @param headerId 申請ID
     * @return 明細Entityのリスト
     */
    public static final List<CentralWorkingReportOvertimeDetail> findByHeaderId(int headerId) {
        return detailDao.findByHeaderId(headerId);
    }

    /**
     * 実施の中央作業日報明細IDに紐づくヘッダーを取得する
     *
     * @param detail0Id 中央作業日報明細ID
     * @return ヘッダーEntityのリスト
     */
    public static final List<CentralWorkingReportOvertimeHeader> find_by_detail_0_id(int detail0Id) {
        return headerDao.findByDetail0Id(detail0Id);
    }
}
