package hu.zaldetra.facechanger;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_auto_activity_tracking=0x7f050002;
        public static final int ga_debug=0x7f050000;
        public static final int ga_dryRun=0x7f050001;
    }
    public static final class drawable {
        public static final int adjust=0x7f020000;
        public static final int back=0x7f020001;
        public static final int background_light=0x7f020002;
        public static final int balcsavar=0x7f020003;
        public static final int balra=0x7f020004;
        public static final int button_freewithgold_gold_active=0x7f020005;
        public static final int button_freewithgold_gold_hit=0x7f020006;
        public static final int button_freewithgold_gold_hover=0x7f020007;
        public static final int button_freewithgold_gold_inactive=0x7f020008;
        public static final int face=0x7f020009;
        public static final int fel=0x7f02000a;
        public static final int finetune=0x7f02000b;
        public static final int getjarbutton=0x7f02000c;
        public static final int help=0x7f02000d;
        public static final int hidecontrols=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int jobbcsavar=0x7f020010;
        public static final int jobbra=0x7f020011;
        public static final int kicsinyit=0x7f020012;
        public static final int le=0x7f020013;
        public static final int nagyit=0x7f020014;
        public static final int ok=0x7f020015;
        public static final int photowarp=0x7f020016;
        public static final int removeads_button=0x7f020017;
        public static final int save=0x7f020018;
        public static final int share=0x7f020019;
        public static final int showcontrols=0x7f02001a;
        public static final int szem=0x7f02001b;
        public static final int template=0x7f02001c;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f080000;
        public static final int button1=0x7f080008;
        public static final int buttonAdjust=0x7f080003;
        public static final int buttonControls=0x7f08000c;
        public static final int buttonLayout=0x7f080006;
        public static final int buttonLoad=0x7f080007;
        public static final int buttonOK=0x7f080004;
        public static final int buttonPhotoWarp=0x7f08000a;
        public static final int buttonSave=0x7f080009;
        public static final int buttonShare=0x7f08000b;
        public static final int gridview=0x7f08000d;
        public static final int help=0x7f08000f;
        public static final int linearLayout=0x7f080001;
        public static final int linearLayout2=0x7f080002;
        public static final int new_game=0x7f08000e;
        public static final int relativeLayout=0x7f080005;
    }
    public static final class layout {
        public static final int findeye=0x7f030000;
        public static final int main=0x7f030001;
        public static final int selectbaseimage=0x7f030002;
    }
    public static final class menu {
        public static final int menu=0x7f070000;
    }
    public static final class string {
        public static final int Adjust=0x7f04001e;
        public static final int CameraPictureLoaded=0x7f040007;
        public static final int CameraPictureNotLoaded=0x7f040008;
        public static final int Cancel=0x7f04000f;
        public static final int ChooseFile=0x7f040003;
        public static final int EmailBody=0x7f040016;
        public static final int EmailSubject=0x7f040015;
        public static final int FaceTitle=0x7f040022;
        public static final int FileLoaded=0x7f040005;
        public static final int FileNotLoaded=0x7f040006;
        public static final int FileNotSaved=0x7f04000a;
        public static final int FileNotSavedDialogMessage=0x7f040014;
        public static final int FileNotSavedDialogTitle=0x7f040013;
        public static final int FileSaved=0x7f040009;
        public static final int FreeWithGold=0x7f04002e;
        public static final int FromCamera=0x7f040020;
        public static final int FromGallery=0x7f040021;
        public static final int GetJarOpenMessage=0x7f04002a;
        public static final int GetJarOpenTitle=0x7f040029;
        public static final int GetJarSuccessMessage=0x7f04002c;
        public static final int GetJarSuccessTitle=0x7f04002b;
        public static final int No=0x7f04000e;
        public static final int NoSDCard=0x7f040025;
        public static final int NotLoadedCameraPicture=0x7f040026;
        public static final int NotNow=0x7f04002d;
        public static final int OK=0x7f040012;
        public static final int OverWriteDialogMessage=0x7f040011;
        public static final int OverWriteDialogTitle=0x7f040010;
        public static final int PhotoWarp=0x7f040023;
        public static final int PhotoWarpPopup=0x7f040024;
        public static final int QuitDialogMessage=0x7f040018;
        public static final int QuitDialogTitle=0x7f040017;
        public static final int ResetDialogMessage=0x7f04000c;
        public static final int ResetDialogTitle=0x7f04000b;
        public static final int Save=0x7f040004;
        public static final int SelectBaseImage=0x7f04001a;
        public static final int SelectPictureDialogMessage=0x7f04001c;
        public static final int SelectPictureDialogTitle=0x7f04001b;
        public static final int Share=0x7f04001f;
        public static final int Yes=0x7f04000d;
        public static final int ZoomIn=0x7f040019;
        public static final int ZoomOut=0x7f04001d;
        public static final int app_name=0x7f040002;
        public static final int ga_api_key=0x7f040000;
        public static final int hello=0x7f040001;
        public static final int product_desc=0x7f040028;
        public static final int product_name=0x7f040027;
    }
    public static final class style {
        public static final int NewButton_Button=0x7f060000;
    }
}
