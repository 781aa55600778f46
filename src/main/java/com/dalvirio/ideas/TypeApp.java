/*
 * Sets the shared static settings inherited from ArbTypeAppNetwork according to an Android package
 * name, so one code base can act as several content apps. StartTypeApp reads the running app's own
 * package name, sets the table, ad units, category labels and feature flags for four known
 * packages, then copies the table name into registerName. changeApp switches the same statics to a
 * package the caller names. It first resets the speech language, speaker flag and latest-updates
 * label, then picks an icon, and reloads speech files for the three language-learning packages.
 * Both methods overwrite shared static state, so readers of those fields see whatever the most
 * recent call left.
 */
package com.dalvirio.ideas;

import com.dalvevex.arbactivity.ArbSpeechActivity;
import com.dalvevex.arbnetwork.ArbTypeAppNetwork;

/**
 * Declares no fields of its own; every assignment below writes static members inherited from
 * ArbTypeAppNetwork, which is why both methods are static and reach them without a receiver.
 */
public class TypeApp extends ArbTypeAppNetwork {
    /**
     * The package name comes from getPackageName, not a parameter, so this configures the app that
     * is actually running. A package matching none of the four branches leaves every setting as it
     * was, yet registerName is still overwritten with whatever tableName currently holds.
     */
    public static void StartTypeApp(MainApp mainApp) {
        String PackageName = mainApp.getPackageName();

        // String.equals is an exact, case-sensitive match, so any other spelling, such as an added
        // suffix, reaches no branch.
        if (PackageName.equals("com.alrwabeeapp.know")) {
            tableName = "know";
            adsID = "YOUR_KNOW_BANNER_AD_UNIT_ID";
            adsInterstitialID = "YOUR_KNOW_INTERSTITIAL_AD_UNIT_ID";
            // Part holds the category labels in display order. Here they are literal strings,
            // while the language-learning branches load theirs through getString, so those labels
            // follow the resources of the current configuration.
            Part = new String[]{
                    "منوع",
                    "جسم الأنسان",
                    "الحيوانات والحشرات",
                    "العلم",
            };

            isRight = true;
            isPartMenu=true;
            latestUpdates = "آخر التحديثات";
            // Speech is turned off for this content app, while the learning branches set a
            // concrete language.
            mainApp.typeLang1 = ArbSpeechActivity.SpeechLanguage.None;
            isMoreApp = false;
            isOrderAdd = true;
        } else if (PackageName.equals("com.dalvirio.strangearabic")) {
            // This table name differs from the one changeApp picks for the same package, so the
            // content source depends on which of the two methods ran last.
            tableName = "kalima";
            adsID = "";
            adsInterstitialID = "";
            Part = new String[]{
                    "خواطر",
                    "مشاعر",
                    "بشائر",
                    "طرائف",
                    "مواقف",
                    "عدستي",
            };
            isRight = true;
            isPart=true;
            isInput=false;
            isHideName=true;
            isMoreApp=false;
            isEmoji=true;
            isAbout=false;
            latestUpdates = "آخر التحديثات";
            // Assigned only in this branch; the other branches leave partImageID at its earlier
            // value.
            partImageID=5;
            mainApp.typeLang1 = ArbSpeechActivity.SpeechLanguage.None;
            // Only this branch assigns adminIMEI, so for the other packages it keeps whatever
            // value it already had.
            adminIMEI = "YOUR_ADMIN_DEVICE_ID";
            isShowMesLast=true;
            isOrderDate=true;
        } else if (PackageName.equals("net.goldensoft.learnenglishonline")) {
            tableName = "learn";
            adsID = "YOUR_LEARN_ENGLISH_BANNER_AD_UNIT_ID";
            adsInterstitialID = "YOUR_LEARN_ENGLISH_INTERSTITIAL_AD_UNIT_ID";
            Part = new String[]{
                    mainApp.getString(R.string.arb_photos),
                    mainApp.getString(R.string.arb_conversations),
                    mainApp.getString(R.string.arb_sentences),
                    mainApp.getString(R.string.arb_religious),
                    mainApp.getString(R.string.arb_conversation_meetings),
                    mainApp.getString(R.string.arb_more),
            };
            // Enables the speaker together with an English typeLang1. Unlike the matching branch
            // in changeApp, this method never calls reloadFileSpeech.
            isRight = false;
            isSpeaker=true;
            mainApp.typeLang1 = ArbSpeechActivity.SpeechLanguage.English;
        } else if (PackageName.equals("net.goldensoft.learnturkishonline")) {
            tableName = "learntr";
            adsID = "YOUR_LEARN_TURKISH_BANNER_AD_UNIT_ID";
            adsInterstitialID = "YOUR_LEARN_TURKISH_INTERSTITIAL_AD_UNIT_ID";

            // Eight categories here, while changeApp lists these same eight plus five unit entries
            // for this package. The category count therefore depends on which method ran last, 8
            // after startup and 13 after a switch.
            Part = new String[]{
                    mainApp.getString(R.string.arb_grammars),
                    mainApp.getString(R.string.arb_words_phrases),
                    mainApp.getString(R.string.arb_conversation_beginner),
                    mainApp.getString(R.string.arb_conversation_elementary),
                    mainApp.getString(R.string.arb_numbers),
                    mainApp.getString(R.string.arb_alphabets),
                    mainApp.getString(R.string.arb_days),
                    mainApp.getString(R.string.arb_months),
            };

            isRight = false;
            isSpeaker=true;
            mainApp.typeLang1 = ArbSpeechActivity.SpeechLanguage.Turkish;
            isMoreApp=false;
        }
        // Runs after the branch chain for every package, unmatched ones included, so registerName
        // mirrors the table chosen above or the previous tableName. changeApp never assigns
        // registerName, so after a switch it keeps the startup table.
        registerName = tableName;
    }

    /**
     * Only tableName, Part, isRight, iconID, the speech settings and latestUpdates are reassigned.
     * Ad unit IDs, registerName and the other flags set by StartTypeApp keep their previous
     * values. An unknown package changes only the three reset values below.
     */
    public static void changeApp(MainApp mainApp, String PackageName) {
        // Reset before the branches so a switch from a learning package to a content package does
        // not leave speech on; the three learning branches set both again. Example:
        // learnenglishonline followed by know ends with typeLang1 None and isSpeaker false.
        mainApp.typeLang1 = ArbSpeechActivity.SpeechLanguage.None;
        isSpeaker = false;
        // Restored on every call because the hr branch overwrites it; without this, a later switch
        // away from hr would keep hr's label.
        latestUpdates = "آخر التحديثات";
        if (PackageName.equals("com.alrwabeeapp.know")) {
            tableName = "know";
            Part = new String[]{
                    "منوع",
                    "جسم الأنسان",
                    "الحيوانات والحشرات",
                    "العلم",
            };
            // Content packages in this chain all set isRight true; only hr and the three learning
            // packages set it false.
            isRight = true;
            iconID=R.drawable.ico_know;
        } else if (PackageName.equals("com.alrwabeeapp.herbalmedicine")) {
            tableName = "herbal_medicine";
            Part = new String[]{
                    "دليل الأعشاب",
                    "نصائح للصحة والقوة والجمال",
                    "العلل والأمراض وعلاجها"
            };
            isRight = true;
            iconID=R.drawable.ico_herbal_medicine;
        } else if (PackageName.equals("com.dalvirio.medical")) {
            tableName = "medical";
            Part = new String[]{
                    "عام",
            };
            isRight = true;
            iconID=R.drawable.ico_medical;
        } else if (PackageName.equals("com.dalvirio.verse")) {
            tableName = "verse";
            Part = new String[]{
                    "سليمان العيسى",
                    "نزار قباني",
                    "عمر ابو ريشة",
                    "غادة السمان",
                    "أدونيس",
                    "معين بسيسو",
                    "محمد الفيتوري",
                    "جبران خليل جبران",
                    "محمود درويش",
                    "أبو القاسم الشابي",
                    "أحلام مستغانمي",
                    "نازك الملائكة",
                    "جبران خليل جبران",
                    "إيليا أبو ماضي",
                    "حافظ إبراهيم",
                    "أمل دنقل"
            };
            isRight = true;
            iconID=R.drawable.ico_verse;
        } else if (PackageName.equals("com.alrwabeeapp.storiesglobal")) {
            tableName = "stories_global";
            Part = new String[]{
                    "قصص من التراث العالمي",
                    "قصص الأنبياء",
                    "قصص إسلامية",
                    "قصص مميزة فقط",
                    "قصص تاريخية طويلة",
                    "قصص تاريخية قصيرة",
                    "قصص قصيرة",
                    "قصص مشاهير العالم",
                    "قصص واقعية"
            };
            isRight = true;
            iconID=R.drawable.ico_storiesglobal;
        }
        // This starts a second if chain rather than continuing the first with else. No package
        // name appears in both chains, so at most one branch across both runs. An unknown name
        // runs none and leaves tableName, Part, isRight and iconID unchanged.
        if (PackageName.equals("com.alrwabeeapp.nizarqabbani")) {
            tableName = "nizarqabbani";

            Part = new String[]{
                    "حب",
                    "الوطن",
                    "الأم",
            };

            isRight = true;
            iconID=R.drawable.ico_nizarqabbani;
        } else if (PackageName.equals("com.alrwabeeapp.ibrahimfeki")) {
            tableName = "ibrahimfeki";
            Part = new String[]{
                    "الحياة",
                    "السعادة",
                    "الثقة",
                    "الاصدقاء",
                    "منوع",
            };
            isRight = true;
            iconID=R.drawable.ico_ibrahimfeki;
        } else if (PackageName.equals("com.alrwabeeapp.miracles")) {
            tableName = "miracles";
            Part = new String[]{
                    "معجزات كونية في القرآن",
                    "معجزات علمية في القرآن",
                    "معجزات علمية في الحديث",
            };
            isRight = true;
            iconID=R.drawable.ico_miracles;
        } else if (PackageName.equals("com.alrwabeeapp.stories")) {
            tableName = "stories";
            Part = new String[]{
                    "إسلامية",
                    "جحا",
                    "أطفال",
            };
            isRight = true;
            iconID=R.drawable.ico_stories;
        } else if (PackageName.equals("com.alrwabeeapp.cooking")) {
            tableName = "cooking";
            Part = new String[]{
                    "حلويات",
                    "سلطات",
                    "خبز ومعجنات",
                    "مقبلات",
                    "شوربة",
                    "أطباق رئيسية",
                    "مشروبات"
            };
            isRight = true;
            iconID=R.drawable.ico_cooking;
        } else if (PackageName.equals("com.dalvirio.strangearabic")) {
            // Selects a one-category table for this package, whereas StartTypeApp gives the same
            // package a different table with six categories.
            tableName = "wonders";
            Part = new String[]{
                    "منوع",
            };
            isRight = true;
            iconID=R.drawable.ico_strangearabic;
        } else if (PackageName.equals("com.alrwabeeapp.amthal")) {
            tableName = "amthal";
            Part = new String[]{
                    "حكم إسلامية",
                    "يوم كنا عظماء",
                    "حكم  و أمثال عربية",
                    "أمثال شعبية",
                    "أمثال غربية",
                    "أمثال مع قصصها",
                    "طرائف الأمثال"
            };
            isRight = true;
            iconID=R.drawable.ico_amthal;
        } else if (PackageName.equals("com.alrwabeeapp.arabicjokes")) {
            tableName = "jokes";
            Part = new String[]{
                    "عربية",
                    "مغربية",
                    "مصرية",
                    "خليجية",
                    "بلاد الشام",
                    "بايخة",
                    "نذالة",
                    "متزوجين",
                    "فيس بوك",
                    "سياسة",
                    "رياضة",
                    "رجولة",
                    "بخلاء",
                    "حيوانات",
                    "تحشيش"
            };
            isRight = true;
            iconID=R.drawable.ico_arabicjokes;
        } else if (PackageName.equals("com.alrwabeeapp.hadiths")) {
            tableName = "hadiths";
            Part = new String[]{
                    "أربعين نووية",
                    "أحاديث نبوية",
                    "أخر الزمان",
                    "الصدق",
                    "الصدقة",
                    "العفو",
                    "العلم",
                    "العمل",
                    "اللعن",
                    "النساء",
                    "النظافة",
                    "النميمة والغيبة",
                    "بر الوالدين",
                    "رمضان",
                    "قدسية",
                    "مختارات"
            };
            isRight = true;
            iconID=R.drawable.ico_hadiths;
        } else if (PackageName.equals("com.alrwabeeapp.athkar")) {
            tableName = "athkar";
            Part = new String[]{
                    "صباح والمساء",
                    "الرزق",
                    "الحمد والشكر",
                    "الوالدين",
                    "الجمعة",
                    "الهم والكرب",
                    "المريض",
                    "الشفاء",
                    "رمضان",
                    "الميت",
                    "من القرآن",
                    "ادعية الانبياء",
                    "منوعة"
            };
            isRight = true;
            iconID=R.drawable.ico_athkar;
        } else if (PackageName.equals("com.ideas.hr")) {
            tableName = "hr";
            Part = new String[]{
                    "HR Basic Information",
                    "HR Studies",
                    "HR Concepts",
                    "HR Terms and Definitions",
                    "Other",
            };
            // Besides the learning apps, hr is the only package here with isRight false, and its
            // category labels are English literals.
            isRight = false;
            iconID=R.drawable.ico_hr;
            // Overrides the label restored at the top of the method; the next changeApp call
            // restores it again.
            latestUpdates = "";
        } else if (PackageName.equals("net.goldensoft.learnenglishonline")) {
            tableName = "learn";
            Part = new String[]{
                    mainApp.getString(R.string.arb_photos),
                    mainApp.getString(R.string.arb_conversations),
                    mainApp.getString(R.string.arb_sentences),
                    mainApp.getString(R.string.arb_religious),
                    mainApp.getString(R.string.arb_conversation_meetings),
                    mainApp.getString(R.string.arb_more),
            };
            isRight = false;
            isSpeaker=true;
            iconID=R.drawable.ico_learnenglishonline;
            // typeLang1 is updated before reloadFileSpeech is called, so the reload runs with
            // English already in place instead of the None set at the top.
            mainApp.typeLang1 = ArbSpeechActivity.SpeechLanguage.English;
            mainApp.reloadFileSpeech();
        } else if (PackageName.equals("net.goldensoft.learnturkishonline")) {
            tableName = "learntr";
            // Thirteen entries: the eight used at startup followed by five unit labels, so indices
            // 0 to 7 name the same categories in both methods.
            Part = new String[]{
                    mainApp.getString(R.string.arb_grammars),
                    mainApp.getString(R.string.arb_words_phrases),
                    mainApp.getString(R.string.arb_conversation_beginner),
                    mainApp.getString(R.string.arb_conversation_elementary),
                    mainApp.getString(R.string.arb_numbers),
                    mainApp.getString(R.string.arb_alphabets),
                    mainApp.getString(R.string.arb_days),
                    mainApp.getString(R.string.arb_months),
                    mainApp.getString(R.string.arb_unit_1),
                    mainApp.getString(R.string.arb_unit_2),
                    mainApp.getString(R.string.arb_unit_3),
                    mainApp.getString(R.string.arb_unit_4),
                    mainApp.getString(R.string.arb_unit_5),
            };
            isRight = false;
            isSpeaker=true;
            iconID=R.drawable.ico_learnturkishonline;
            // Same order as the English branch: set the language first, then reload the speech
            // files.
            mainApp.typeLang1 = ArbSpeechActivity.SpeechLanguage.Turkish;
            mainApp.reloadFileSpeech();
        } else if (PackageName.equals("com.goldensoft.learngermanyonline")) {
            tableName = "learnde";
            // This package name starts with com.goldensoft rather than net.goldensoft like the
            // other two learning apps, so callers must pass exactly that string. StartTypeApp has
            // no branch for it, so it is reachable only through changeApp.
            Part = new String[]{
                    mainApp.getString(R.string.arb_numbers),
                    mainApp.getString(R.string.arb_alphabets),
                    mainApp.getString(R.string.arb_days),
                    mainApp.getString(R.string.arb_months),
                    mainApp.getString(R.string.arb_photos),
                    mainApp.getString(R.string.arb_conversation_beginner),
                    mainApp.getString(R.string.arb_conversation_elementary),
                    mainApp.getString(R.string.arb_conversation_intermediate),
                    mainApp.getString(R.string.arb_conversation_advanced),
            };
            // Like the other learning packages it disables isRight and enables the speaker,
            // overriding the false set at the top.
            isRight = false;
            isSpeaker=true;
            iconID=R.drawable.ico_learngermanyonline;
            // German is set before reloadFileSpeech, matching the order in the English and Turkish
            // branches.
            mainApp.typeLang1 = ArbSpeechActivity.SpeechLanguage.German;
            mainApp.reloadFileSpeech();
        }
    }
}
