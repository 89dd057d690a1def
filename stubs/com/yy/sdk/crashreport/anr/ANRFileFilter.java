/*
 * Stand-in for the crash report SDK's ANRFileFilter (com.yy.sdk.crashreport), which can't be had:
 * picks the system's ANR trace files (traces*, anr_*) in /data/anr.
 */
package com.yy.sdk.crashreport.anr;

import java.io.File;
import java.io.FileFilter;

class ANRFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && (name.startsWith("traces") || name.startsWith("anr_"));
    }
}
