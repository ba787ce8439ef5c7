/*
 * Pairs a Usercentrics SDK instance with an InitialUIValues object so both can be passed around as
 * one value; either can be replaced through its setter after construction.
 */
package de.gallenor.veed.entities.user_centrics;

import com.usercentrics.sdk.Usercentrics;
import com.usercentrics.sdk.models.common.InitialUIValues;

public class UserCentricsData {

    private Usercentrics userCentrics;
    private InitialUIValues initialUIValues;

    public UserCentricsData(Usercentrics userCentrics, InitialUIValues initialUIValues) {
        this.userCentrics = userCentrics;
        this.initialUIValues = initialUIValues;
    }

    public Usercentrics getUserCentrics() {
        return userCentrics;
    }

    public void setUserCentrics(Usercentrics userCentrics) {
        this.userCentrics = userCentrics;
    }

    public InitialUIValues getInitialUIValues() {
        return initialUIValues;
    }

    public void setInitialUIValues(InitialUIValues initialUIValues) {
        this.initialUIValues = initialUIValues;
    }


}
