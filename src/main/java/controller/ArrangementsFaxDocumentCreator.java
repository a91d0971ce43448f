package controller;

import data.ArgsData;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * 未実装の帳票
 */
public class ArrangementsFaxDocumentCreator implements ReportCreator {

    public ArrangementsFaxDocumentCreator(ArgsData args) {
    }

    @Override
    public Workbook create() {
        throw new UnsupportedOperationException("ArrangementsFaxDocumentCreator");
    }
}
