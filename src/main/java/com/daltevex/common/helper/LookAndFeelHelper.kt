package com.daltevex.common.helper

import javax.swing.UIManager

object LookAndFeelHelper {
    /**
     * True if the current look and feel is aqua.
     * Aqua is the Mac OS X look and feel.
     */
    val isAqua: Boolean
        get() = "Aqua" == UIManager.getLookAndFeel().id

    /**
     * True if the current look and feel is some version of Windows.
     */
    val isWindows: Boolean
        get() {
            // The class name is compared rather than the ID, so both the standard Windows look and
            // feel and its classic variant match.
            val lnf = UIManager.getLookAndFeel()::class.java.name
            return "com.sun.java.swing.plaf.windows.WindowsLookAndFeel" == lnf || "com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel" == lnf
        }

    /**
     * True if the current look and feel is the cross platform (metal) look and feel.
     */
    val isMetal: Boolean
        get() = (UIManager.getCrossPlatformLookAndFeelClassName()
                == UIManager.getLookAndFeel()::class.java.name)

    /**
     * True if the current look and feel is a Synth look and feel.
     */
    val isSynth: Boolean
        get() {
            val name = UIManager.getLookAndFeel()::class.java.name
            // This is a substring match on the class name, so any class whose name contains this
            // text counts, whether or not it extends Synth.
            return name.contains("ynth")
        }
}
