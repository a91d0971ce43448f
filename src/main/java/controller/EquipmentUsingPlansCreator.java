package controller;

import data.ArgsData;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * 未実装の帳票
 */
public class EquipmentUsingPlansCreator implements ReportCreator {

    public EquipmentUsingPlansCreator(ArgsData args) {
    }

    @Override
    public Workbook create() {
        throw new UnsupportedOperationException("EquipmentUsingPlansCreator");
    }
}
