/*
 * Builds a preferences store whose name is derived from slices of the two sign annotations on the
 * Initializer instance's class, plus part of the given name.
 */
package com.fenrilio.helper.init;

import com.fenrilio.helper.app.AppPreferences;
import com.fenrilio.helper.sign.SignPrimary;
import com.fenrilio.helper.sign.SignSecondary;

class BasePreferences extends AppPreferences {

    public BasePreferences(String _name) {
        // The name needs at least 24 characters, and the annotation values at least 30 and 20, or
        // substring throws.
        super(KeyCodec.derive(((SignPrimary) Initializer.instance.getClass().getAnnotation(SignPrimary.class)).value().substring(20, 30) + ((SignSecondary) Initializer.instance.getClass().getAnnotation(SignSecondary.class)).value().substring(10, 20) + _name.substring(8, 24), 3));
    }
}
