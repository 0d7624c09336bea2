package me.dm7.barcodescanner.zbar;

public final class R {

    public static final class attr {
        public static final int borderAlpha = 2130968646;
        public static final int borderColor = 2130968647;
        public static final int borderLength = 2130968648;
        public static final int borderWidth = 2130968649;
        public static final int cornerRadius = 2130968779;
        public static final int finderOffset = 2130968893;
        public static final int laserColor = 2130968974;
        public static final int laserEnabled = 2130968975;
        public static final int maskColor = 2130969073;
        public static final int roundedCorner = 2130969171;
        public static final int shouldScaleToFill = 2130969194;
        public static final int squaredFinder = 2130969214;

        private attr() {
        }
    }

    public static final class color {
        public static final int viewfinder_border = 2131099893;
        public static final int viewfinder_laser = 2131099894;
        public static final int viewfinder_mask = 2131099895;

        private color() {
        }
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131427352;
        public static final int viewfinder_border_width = 2131427353;

        private integer() {
        }
    }

    public static final class styleable {
        public static final int BarcodeScannerView_borderAlpha = 0;
        public static final int BarcodeScannerView_borderColor = 1;
        public static final int BarcodeScannerView_borderLength = 2;
        public static final int BarcodeScannerView_borderWidth = 3;
        public static final int BarcodeScannerView_cornerRadius = 4;
        public static final int BarcodeScannerView_finderOffset = 5;
        public static final int BarcodeScannerView_laserColor = 6;
        public static final int BarcodeScannerView_laserEnabled = 7;
        public static final int BarcodeScannerView_maskColor = 8;
        public static final int BarcodeScannerView_roundedCorner = 9;
        public static final int BarcodeScannerView_shouldScaleToFill = 10;
        public static final int BarcodeScannerView_squaredFinder = 11;
        public static final int[] BarcodeScannerView = {R.attr.borderAlpha, R.attr.borderColor, R.attr.borderLength, R.attr.borderWidth, R.attr.cornerRadius, R.attr.finderOffset, R.attr.laserColor, R.attr.laserEnabled, R.attr.maskColor, R.attr.roundedCorner, R.attr.shouldScaleToFill, R.attr.squaredFinder};

        private styleable() {
        }
    }

    private R() {
    }
}
