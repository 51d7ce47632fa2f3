/*
 * Read-only bank card recognition result. bank_card_type is an int code, and the details test
 * expects code 1 to be shown in words as the card type.
 */
package com.evmetra.scanning.entitys;

public class BankResult {

    private String bank_card_number;
    private String valid_date;
    private String bank_name;
    private String holder_name;
    private int bank_card_type;

    public String getBank_card_number() {
        return bank_card_number;
    }

    public String getValid_date() {
        return valid_date;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getHolder_name() {
        return holder_name;
    }

    public int getBank_card_type() {
        return bank_card_type;
    }
}
