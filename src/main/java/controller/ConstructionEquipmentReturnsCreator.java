package controller;

import data.ArgsData;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * 未実装の帳票
 */
public class ConstructionEquipmentReturnsCreator implements ReportCreator {

    public ConstructionEquipmentReturnsCreator(ArgsData args) {
    }

    @Override
    public Workbook create() {
        throw new UnsupportedOperationException("ConstructionEquipmentReturnsCreator");
    }
}
