/*
 * Callbacks for the consent dialog's two outcomes: declined through canner, accepted through ok.
 */
package com.tormeren.drinkwater.activity;

public interface UserArgunentcannerInterface {
    void canner();

    void ok();
}
