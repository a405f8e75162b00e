/*
 * Gives the rest of the program named int ids to use instead of bare numbers. The upper part is a
 * table of literal values in two name sequences, resIdA onward and resIdLowerA onward. Within each
 * sequence the values rise in name order: A to Z, then A0 to Z0, A1 to Z1, and so on. The lower
 * part copies R.id entries under identical names, so those follow whatever R.id holds at build
 * time. Every field is static and final, so callers only read values and no call order or shared
 * mutable state is involved.
 */
package app.resources;

import ru.telralor.app.R;

/**
 * Final, and every member is static, so code reads ids as ResourceIds.name and never needs an
 * instance; each value is fixed once the class is initialized.
 */
public final class ResourceIds {
    /**
     * Literal int fields like this are compile-time constants. javac copies the number into every
     * class that reads it, so a changed value reaches callers only after they are recompiled too,
     * and the field can serve as a switch case label. resIdA through resIdZ climb from 2131362001
     * to 2131362039, with gaps such as 2131362006 to 2131362010 between resIdF and resIdG.
     */
    public static final int resIdA = 2131362001;
    public static final int resIdB = 2131362002;
    public static final int resIdC = 2131362003;
    public static final int resIdD = 2131362004;
    public static final int resIdE = 2131362005;
    public static final int resIdF = 2131362006;
    /**
     * Unlike the R.id copies further down, these literals are tied to no generated entry. If the
     * generated ids are renumbered, these keep their old numbers and the compiler reports nothing.
     */
    public static final int resIdG = 2131362010;
    public static final int resIdH = 2131362011;
    public static final int resIdI = 2131362013;
    public static final int resIdJ = 2131362014;
    public static final int resIdK = 2131362015;
    public static final int resIdL = 2131362017;
    public static final int resIdM = 2131362018;
    public static final int resIdN = 2131362019;
    public static final int resIdO = 2131362021;
    public static final int resIdP = 2131362023;
    public static final int resIdQ = 2131362025;
    public static final int resIdR = 2131362026;
    public static final int resIdS = 2131362028;
    public static final int resIdT = 2131362029;
    public static final int resIdU = 2131362031;
    public static final int resIdV = 2131362032;
    public static final int resIdW = 2131362033;
    public static final int resIdX = 2131362036;
    public static final int resIdY = 2131362038;
    public static final int resIdZ = 2131362039;
    /**
     * After resIdZ the names restart at A with a digit suffix, and the values keep rising. resIdA0
     * is 2131362121, above resIdZ's 2131362039, so value order still matches the name order A..Z,
     * A0..Z0, A1..Z1.
     */
    public static final int resIdA0 = 2131362121;
    public static final int resIdB0 = 2131362122;
    public static final int resIdC0 = 2131362123;
    public static final int resIdD0 = 2131362132;
    public static final int resIdE0 = 2131362134;
    public static final int resIdF0 = 2131362140;
    public static final int resIdG0 = 2131362146;
    public static final int resIdH0 = 2131362147;
    public static final int resIdI0 = 2131362154;
    public static final int resIdJ0 = 2131362156;
    public static final int resIdK0 = 2131362161;
    public static final int resIdL0 = 2131362163;
    public static final int resIdM0 = 2131362167;
    public static final int resIdN0 = 2131362170;
    public static final int resIdO0 = 2131362181;
    public static final int resIdP0 = 2131362182;
    public static final int resIdQ0 = 2131362183;
    public static final int resIdR0 = 2131362185;
    public static final int resIdS0 = 2131362187;
    public static final int resIdT0 = 2131362188;
    public static final int resIdU0 = 2131362193;
    public static final int resIdV0 = 2131362194;
    public static final int resIdW0 = 2131362195;
    public static final int resIdX0 = 2131362196;
    public static final int resIdY0 = 2131362200;
    /**
     * resIdZ0 (2131362209) ends this run. The next larger value anywhere in the class is
     * resIdLowerA1 at 2131362218, so no field holds 2131362210 to 2131362217.
     */
    public static final int resIdZ0 = 2131362209;
    /**
     * resIdA1 through resIdZ1 cover 2131362379 to 2131362479, and resIdLowerA2 continues at
     * 2131362480, one higher. So the two sequences fill alternating stretches of numbers rather
     * than overlapping.
     */
    public static final int resIdA1 = 2131362379;
    public static final int resIdB1 = 2131362385;
    public static final int resIdC1 = 2131362389;
    public static final int resIdD1 = 2131362391;
    public static final int resIdE1 = 2131362393;
    public static final int resIdF1 = 2131362398;
    public static final int resIdG1 = 2131362403;
    public static final int resIdH1 = 2131362405;
    public static final int resIdI1 = 2131362407;
    public static final int resIdJ1 = 2131362416;
    public static final int resIdK1 = 2131362424;
    public static final int resIdL1 = 2131362431;
    public static final int resIdM1 = 2131362438;
    public static final int resIdN1 = 2131362440;
    public static final int resIdO1 = 2131362441;
    public static final int resIdP1 = 2131362443;
    public static final int resIdQ1 = 2131362446;
    public static final int resIdR1 = 2131362449;
    public static final int resIdS1 = 2131362465;
    public static final int resIdT1 = 2131362471;
    public static final int resIdU1 = 2131362474;
    public static final int resIdV1 = 2131362475;
    public static final int resIdW1 = 2131362476;
    public static final int resIdX1 = 2131362477;
    public static final int resIdY1 = 2131362478;
    public static final int resIdZ1 = 2131362479;
    /**
     * resIdA2 through resIdZ2 span 2131362533 to 2131362624. Consecutive numbers, such as resIdS2
     * to resIdY2 (2131362610 to 2131362616), sit next to jumps such as resIdY2 to resIdZ2 (+8), so
     * neither spacing nor position predicts a value; read each from its own line.
     */
    public static final int resIdA2 = 2131362533;
    public static final int resIdB2 = 2131362536;
    public static final int resIdC2 = 2131362538;
    public static final int resIdD2 = 2131362542;
    public static final int resIdE2 = 2131362544;
    public static final int resIdF2 = 2131362552;
    public static final int resIdG2 = 2131362567;
    public static final int resIdH2 = 2131362571;
    public static final int resIdI2 = 2131362573;
    public static final int resIdJ2 = 2131362577;
    public static final int resIdK2 = 2131362578;
    public static final int resIdL2 = 2131362579;
    public static final int resIdM2 = 2131362582;
    public static final int resIdN2 = 2131362591;
    public static final int resIdO2 = 2131362592;
    public static final int resIdP2 = 2131362599;
    public static final int resIdQ2 = 2131362602;
    public static final int resIdR2 = 2131362603;
    public static final int resIdS2 = 2131362610;
    public static final int resIdT2 = 2131362611;
    public static final int resIdU2 = 2131362612;
    public static final int resIdV2 = 2131362613;
    public static final int resIdW2 = 2131362614;
    public static final int resIdX2 = 2131362615;
    public static final int resIdY2 = 2131362616;
    public static final int resIdZ2 = 2131362624;
    /**
     * resIdA3 is 2131362726, 102 above resIdZ2 (2131362624). The numbers between are taken by
     * resIdLowerA3 through resIdLowerZ3 (2131362648 to 2131362723).
     */
    public static final int resIdA3 = 2131362726;
    public static final int resIdB3 = 2131362727;
    public static final int resIdC3 = 2131362743;
    public static final int resIdD3 = 2131362744;
    public static final int resIdE3 = 2131362745;
    public static final int resIdF3 = 2131362746;
    public static final int resIdG3 = 2131362748;
    public static final int resIdH3 = 2131362764;
    public static final int resIdI3 = 2131362777;
    public static final int resIdJ3 = 2131362779;
    public static final int resIdK3 = 2131362783;
    public static final int resIdL3 = 2131362784;
    public static final int resIdM3 = 2131362790;
    public static final int resIdN3 = 2131362791;
    public static final int resIdO3 = 2131362792;
    public static final int resIdP3 = 2131362795;
    public static final int resIdQ3 = 2131362796;
    public static final int resIdR3 = 2131362800;
    public static final int resIdS3 = 2131362813;
    public static final int resIdT3 = 2131362820;
    public static final int resIdU3 = 2131362821;
    public static final int resIdV3 = 2131362823;
    public static final int resIdW3 = 2131362826;
    public static final int resIdX3 = 2131362828;
    public static final int resIdY3 = 2131362846;
    /**
     * resIdZ3 (2131362853) ends this run, and resIdLowerA4 starts one above it at 2131362854.
     */
    public static final int resIdZ3 = 2131362853;
    /**
     * resIdA4 through resIdZ4 run from 2131362899 to 2131363046. Inserting a new literal mid-run
     * with a value out of step would break the rising value order that all runs currently keep,
     * unless the following values shift too.
     */
    public static final int resIdA4 = 2131362899;
    public static final int resIdB4 = 2131362906;
    public static final int resIdC4 = 2131362910;
    public static final int resIdD4 = 2131362913;
    public static final int resIdE4 = 2131362914;
    public static final int resIdF4 = 2131362918;
    public static final int resIdG4 = 2131362938;
    public static final int resIdH4 = 2131362942;
    public static final int resIdI4 = 2131362944;
    public static final int resIdJ4 = 2131362945;
    public static final int resIdK4 = 2131362952;
    public static final int resIdL4 = 2131362966;
    public static final int resIdM4 = 2131362985;
    public static final int resIdN4 = 2131362989;
    public static final int resIdO4 = 2131362990;
    public static final int resIdP4 = 2131362993;
    public static final int resIdQ4 = 2131363002;
    public static final int resIdR4 = 2131363024;
    public static final int resIdS4 = 2131363033;
    public static final int resIdT4 = 2131363035;
    public static final int resIdU4 = 2131363039;
    public static final int resIdV4 = 2131363040;
    public static final int resIdW4 = 2131363042;
    public static final int resIdX4 = 2131363043;
    public static final int resIdY4 = 2131363044;
    public static final int resIdZ4 = 2131363046;
    /**
     * resIdC5 through resIdK5 are nine consecutive values, 2131363126 to 2131363134, one apart
     * each. resIdA5 and resIdB5 sit just below, with a gap of 3 before resIdC5.
     */
    public static final int resIdA5 = 2131363122;
    public static final int resIdB5 = 2131363123;
    public static final int resIdC5 = 2131363126;
    public static final int resIdD5 = 2131363127;
    public static final int resIdE5 = 2131363128;
    public static final int resIdF5 = 2131363129;
    public static final int resIdG5 = 2131363130;
    public static final int resIdH5 = 2131363131;
    public static final int resIdI5 = 2131363132;
    public static final int resIdJ5 = 2131363133;
    public static final int resIdK5 = 2131363134;
    public static final int resIdL5 = 2131363137;
    public static final int resIdM5 = 2131363138;
    public static final int resIdN5 = 2131363139;
    public static final int resIdO5 = 2131363140;
    public static final int resIdP5 = 2131363145;
    public static final int resIdQ5 = 2131363146;
    public static final int resIdR5 = 2131363147;
    public static final int resIdS5 = 2131363148;
    public static final int resIdT5 = 2131363150;
    public static final int resIdU5 = 2131363151;
    public static final int resIdV5 = 2131363152;
    public static final int resIdW5 = 2131363153;
    public static final int resIdX5 = 2131363154;
    public static final int resIdY5 = 2131363155;
    public static final int resIdZ5 = 2131363157;
    /**
     * resIdA6 starts at 2131363201, one above resIdLowerZ6 (2131363200). This run ends at resIdZ6
     * (2131363242), just below resIdLowerA7 at 2131363245.
     */
    public static final int resIdA6 = 2131363201;
    public static final int resIdB6 = 2131363203;
    public static final int resIdC6 = 2131363204;
    public static final int resIdD6 = 2131363205;
    public static final int resIdE6 = 2131363206;
    public static final int resIdF6 = 2131363207;
    public static final int resIdG6 = 2131363210;
    public static final int resIdH6 = 2131363211;
    public static final int resIdI6 = 2131363213;
    public static final int resIdJ6 = 2131363214;
    public static final int resIdK6 = 2131363216;
    public static final int resIdL6 = 2131363217;
    public static final int resIdM6 = 2131363219;
    public static final int resIdN6 = 2131363224;
    public static final int resIdO6 = 2131363225;
    public static final int resIdP6 = 2131363227;
    public static final int resIdQ6 = 2131363228;
    public static final int resIdR6 = 2131363229;
    public static final int resIdS6 = 2131363231;
    public static final int resIdT6 = 2131363232;
    public static final int resIdU6 = 2131363233;
    public static final int resIdV6 = 2131363234;
    public static final int resIdW6 = 2131363237;
    public static final int resIdX6 = 2131363238;
    public static final int resIdY6 = 2131363241;
    public static final int resIdZ6 = 2131363242;
    /**
     * The upper-case sequence stops at resIdE7 after A7 to E7, so this last run is the only one
     * shorter than A through Z. resIdA7 (2131363427) is one above resIdLowerZ7 (2131363426).
     */
    public static final int resIdA7 = 2131363427;
    public static final int resIdB7 = 2131363428;
    public static final int resIdC7 = 2131363429;
    public static final int resIdD7 = 2131363435;
    /**
     * resIdE7 at 2131363436 is the largest value in the class. It is 16120211 below
     * Integer.MAX_VALUE (2147483647), which is why every literal here is a legal int without an L
     * suffix.
     */
    public static final int resIdE7 = 2131363436;
    /**
     * The resIdLower sequence repeats the same letter-and-digit naming with its own values, and
     * resIdLowerA (2131361807) is the smallest in the class. Each 26-name run here lies just below
     * the upper-case run with the same suffix: resIdLowerA..resIdLowerZ end at 2131362000, one
     * before resIdA's 2131362001. Since the stretches alternate without overlapping, no number
     * appears under two names.
     */
    public static final int resIdLowerA = 2131361807;
    public static final int resIdLowerB = 2131361868;
    public static final int resIdLowerC = 2131361902;
    public static final int resIdLowerD = 2131361906;
    public static final int resIdLowerE = 2131361924;
    public static final int resIdLowerF = 2131361934;
    public static final int resIdLowerG = 2131361935;
    public static final int resIdLowerH = 2131361936;
    public static final int resIdLowerI = 2131361938;
    public static final int resIdLowerJ = 2131361941;
    public static final int resIdLowerK = 2131361944;
    public static final int resIdLowerL = 2131361954;
    public static final int resIdLowerM = 2131361967;
    public static final int resIdLowerN = 2131361975;
    public static final int resIdLowerO = 2131361984;
    public static final int resIdLowerP = 2131361985;
    public static final int resIdLowerQ = 2131361986;
    public static final int resIdLowerR = 2131361990;
    public static final int resIdLowerS = 2131361991;
    /**
     * resIdLowerT through resIdLowerZ are seven consecutive values, 2131361994 to 2131362000,
     * running straight into resIdA at 2131362001.
     */
    public static final int resIdLowerT = 2131361994;
    public static final int resIdLowerU = 2131361995;
    public static final int resIdLowerV = 2131361996;
    public static final int resIdLowerW = 2131361997;
    public static final int resIdLowerX = 2131361998;
    public static final int resIdLowerY = 2131361999;
    public static final int resIdLowerZ = 2131362000;
    /**
     * resIdLowerA0 begins at 2131362040, one above resIdZ (2131362039), and the run ends at
     * resIdLowerZ0 (2131362120), one below resIdA0's 2131362121. This run exactly fills the space
     * between those two upper-case runs.
     */
    public static final int resIdLowerA0 = 2131362040;
    public static final int resIdLowerB0 = 2131362041;
    public static final int resIdLowerC0 = 2131362042;
    public static final int resIdLowerD0 = 2131362044;
    public static final int resIdLowerE0 = 2131362045;
    public static final int resIdLowerF0 = 2131362046;
    public static final int resIdLowerG0 = 2131362048;
    public static final int resIdLowerH0 = 2131362049;
    public static final int resIdLowerI0 = 2131362050;
    public static final int resIdLowerJ0 = 2131362051;
    public static final int resIdLowerK0 = 2131362059;
    public static final int resIdLowerL0 = 2131362060;
    public static final int resIdLowerM0 = 2131362063;
    public static final int resIdLowerN0 = 2131362066;
    public static final int resIdLowerO0 = 2131362067;
    public static final int resIdLowerP0 = 2131362070;
    public static final int resIdLowerQ0 = 2131362084;
    public static final int resIdLowerR0 = 2131362092;
    public static final int resIdLowerS0 = 2131362093;
    public static final int resIdLowerT0 = 2131362096;
    public static final int resIdLowerU0 = 2131362100;
    public static final int resIdLowerV0 = 2131362104;
    public static final int resIdLowerW0 = 2131362107;
    public static final int resIdLowerX0 = 2131362112;
    public static final int resIdLowerY0 = 2131362113;
    public static final int resIdLowerZ0 = 2131362120;
    /**
     * resIdLowerA1 through resIdLowerZ1 cover 2131362218 to 2131362361, between resIdZ0
     * (2131362209) and resIdA1 (2131362379). resIdLowerI1 to resIdLowerO1 are consecutive
     * (2131362302 to 2131362308).
     */
    public static final int resIdLowerA1 = 2131362218;
    public static final int resIdLowerB1 = 2131362227;
    public static final int resIdLowerC1 = 2131362240;
    public static final int resIdLowerD1 = 2131362261;
    public static final int resIdLowerE1 = 2131362262;
    public static final int resIdLowerF1 = 2131362278;
    public static final int resIdLowerG1 = 2131362285;
    public static final int resIdLowerH1 = 2131362290;
    public static final int resIdLowerI1 = 2131362302;
    public static final int resIdLowerJ1 = 2131362303;
    public static final int resIdLowerK1 = 2131362304;
    public static final int resIdLowerL1 = 2131362305;
    public static final int resIdLowerM1 = 2131362306;
    public static final int resIdLowerN1 = 2131362307;
    public static final int resIdLowerO1 = 2131362308;
    public static final int resIdLowerP1 = 2131362310;
    public static final int resIdLowerQ1 = 2131362311;
    public static final int resIdLowerR1 = 2131362312;
    public static final int resIdLowerS1 = 2131362313;
    public static final int resIdLowerT1 = 2131362314;
    public static final int resIdLowerU1 = 2131362325;
    public static final int resIdLowerV1 = 2131362326;
    public static final int resIdLowerW1 = 2131362328;
    public static final int resIdLowerX1 = 2131362329;
    public static final int resIdLowerY1 = 2131362335;
    /**
     * resIdLowerZ1 jumps 26 above resIdLowerY1 to 2131362361. Nothing in the class takes
     * 2131362362 to 2131362378 before resIdA1.
     */
    public static final int resIdLowerZ1 = 2131362361;
    /**
     * resIdLowerA2 to resIdLowerZ2 span 2131362480 to 2131362531, from one above resIdZ1 to two
     * below resIdA2 (2131362533). resIdLowerQ2 to resIdLowerZ2 form a consecutive tail, 2131362522
     * to 2131362531.
     */
    public static final int resIdLowerA2 = 2131362480;
    public static final int resIdLowerB2 = 2131362481;
    public static final int resIdLowerC2 = 2131362482;
    public static final int resIdLowerD2 = 2131362484;
    public static final int resIdLowerE2 = 2131362485;
    public static final int resIdLowerF2 = 2131362486;
    public static final int resIdLowerG2 = 2131362487;
    public static final int resIdLowerH2 = 2131362489;
    public static final int resIdLowerI2 = 2131362502;
    public static final int resIdLowerJ2 = 2131362511;
    public static final int resIdLowerK2 = 2131362512;
    public static final int resIdLowerL2 = 2131362515;
    public static final int resIdLowerM2 = 2131362516;
    public static final int resIdLowerN2 = 2131362517;
    public static final int resIdLowerO2 = 2131362519;
    public static final int resIdLowerP2 = 2131362520;
    public static final int resIdLowerQ2 = 2131362522;
    public static final int resIdLowerR2 = 2131362523;
    public static final int resIdLowerS2 = 2131362524;
    public static final int resIdLowerT2 = 2131362525;
    public static final int resIdLowerU2 = 2131362526;
    public static final int resIdLowerV2 = 2131362527;
    public static final int resIdLowerW2 = 2131362528;
    public static final int resIdLowerX2 = 2131362529;
    public static final int resIdLowerY2 = 2131362530;
    public static final int resIdLowerZ2 = 2131362531;
    /**
     * resIdLowerA3 (2131362648) through resIdLowerZ3 (2131362723) sit in the gap between resIdZ2
     * (2131362624) and resIdA3 (2131362726).
     */
    public static final int resIdLowerA3 = 2131362648;
    public static final int resIdLowerB3 = 2131362649;
    public static final int resIdLowerC3 = 2131362650;
    public static final int resIdLowerD3 = 2131362657;
    public static final int resIdLowerE3 = 2131362664;
    public static final int resIdLowerF3 = 2131362668;
    public static final int resIdLowerG3 = 2131362680;
    public static final int resIdLowerH3 = 2131362693;
    public static final int resIdLowerI3 = 2131362694;
    public static final int resIdLowerJ3 = 2131362697;
    public static final int resIdLowerK3 = 2131362698;
    public static final int resIdLowerL3 = 2131362699;
    public static final int resIdLowerM3 = 2131362700;
    public static final int resIdLowerN3 = 2131362701;
    public static final int resIdLowerO3 = 2131362703;
    public static final int resIdLowerP3 = 2131362704;
    public static final int resIdLowerQ3 = 2131362705;
    public static final int resIdLowerR3 = 2131362708;
    public static final int resIdLowerS3 = 2131362710;
    public static final int resIdLowerT3 = 2131362712;
    public static final int resIdLowerU3 = 2131362715;
    public static final int resIdLowerV3 = 2131362716;
    public static final int resIdLowerW3 = 2131362719;
    public static final int resIdLowerX3 = 2131362720;
    public static final int resIdLowerY3 = 2131362722;
    public static final int resIdLowerZ3 = 2131362723;
    /**
     * resIdLowerA4 through resIdLowerQ4 are seventeen consecutive values, 2131362854 to
     * 2131362870. resIdLowerA4 is one above resIdZ3 (2131362853).
     */
    public static final int resIdLowerA4 = 2131362854;
    public static final int resIdLowerB4 = 2131362855;
    public static final int resIdLowerC4 = 2131362856;
    public static final int resIdLowerD4 = 2131362857;
    public static final int resIdLowerE4 = 2131362858;
    public static final int resIdLowerF4 = 2131362859;
    public static final int resIdLowerG4 = 2131362860;
    public static final int resIdLowerH4 = 2131362861;
    public static final int resIdLowerI4 = 2131362862;
    public static final int resIdLowerJ4 = 2131362863;
    public static final int resIdLowerK4 = 2131362864;
    public static final int resIdLowerL4 = 2131362865;
    public static final int resIdLowerM4 = 2131362866;
    public static final int resIdLowerN4 = 2131362867;
    public static final int resIdLowerO4 = 2131362868;
    public static final int resIdLowerP4 = 2131362869;
    public static final int resIdLowerQ4 = 2131362870;
    public static final int resIdLowerR4 = 2131362873;
    public static final int resIdLowerS4 = 2131362878;
    public static final int resIdLowerT4 = 2131362879;
    public static final int resIdLowerU4 = 2131362881;
    public static final int resIdLowerV4 = 2131362884;
    public static final int resIdLowerW4 = 2131362886;
    public static final int resIdLowerX4 = 2131362888;
    public static final int resIdLowerY4 = 2131362895;
    /**
     * resIdLowerZ4 (2131362897) ends this run two below resIdA4 (2131362899).
     */
    public static final int resIdLowerZ4 = 2131362897;
    /**
     * resIdLowerA5 through resIdLowerZ5 go from 2131363053 to 2131363118, between resIdZ4
     * (2131363046) and resIdA5 (2131363122). resIdLowerR5 to resIdLowerY5 are consecutive,
     * 2131363109 to 2131363116.
     */
    public static final int resIdLowerA5 = 2131363053;
    public static final int resIdLowerB5 = 2131363054;
    public static final int resIdLowerC5 = 2131363057;
    public static final int resIdLowerD5 = 2131363058;
    public static final int resIdLowerE5 = 2131363060;
    public static final int resIdLowerF5 = 2131363061;
    public static final int resIdLowerG5 = 2131363063;
    public static final int resIdLowerH5 = 2131363064;
    public static final int resIdLowerI5 = 2131363066;
    public static final int resIdLowerJ5 = 2131363068;
    public static final int resIdLowerK5 = 2131363069;
    public static final int resIdLowerL5 = 2131363075;
    public static final int resIdLowerM5 = 2131363076;
    public static final int resIdLowerN5 = 2131363077;
    public static final int resIdLowerO5 = 2131363081;
    public static final int resIdLowerP5 = 2131363089;
    public static final int resIdLowerQ5 = 2131363090;
    public static final int resIdLowerR5 = 2131363109;
    public static final int resIdLowerS5 = 2131363110;
    public static final int resIdLowerT5 = 2131363111;
    public static final int resIdLowerU5 = 2131363112;
    public static final int resIdLowerV5 = 2131363113;
    public static final int resIdLowerW5 = 2131363114;
    public static final int resIdLowerX5 = 2131363115;
    public static final int resIdLowerY5 = 2131363116;
    public static final int resIdLowerZ5 = 2131363118;
    /**
     * resIdLowerA6 (2131363158) is one above resIdZ5 (2131363157), and resIdLowerZ6 (2131363200)
     * is one below resIdA6. This run therefore meets both neighbouring runs with no unused number
     * at either edge.
     */
    public static final int resIdLowerA6 = 2131363158;
    public static final int resIdLowerB6 = 2131363159;
    public static final int resIdLowerC6 = 2131363161;
    public static final int resIdLowerD6 = 2131363162;
    public static final int resIdLowerE6 = 2131363163;
    public static final int resIdLowerF6 = 2131363167;
    public static final int resIdLowerG6 = 2131363169;
    public static final int resIdLowerH6 = 2131363170;
    public static final int resIdLowerI6 = 2131363171;
    public static final int resIdLowerJ6 = 2131363174;
    public static final int resIdLowerK6 = 2131363178;
    public static final int resIdLowerL6 = 2131363179;
    public static final int resIdLowerM6 = 2131363180;
    public static final int resIdLowerN6 = 2131363181;
    public static final int resIdLowerO6 = 2131363183;
    public static final int resIdLowerP6 = 2131363185;
    public static final int resIdLowerQ6 = 2131363186;
    public static final int resIdLowerR6 = 2131363187;
    public static final int resIdLowerS6 = 2131363190;
    public static final int resIdLowerT6 = 2131363193;
    public static final int resIdLowerU6 = 2131363194;
    public static final int resIdLowerV6 = 2131363195;
    public static final int resIdLowerW6 = 2131363197;
    public static final int resIdLowerX6 = 2131363198;
    public static final int resIdLowerY6 = 2131363199;
    public static final int resIdLowerZ6 = 2131363200;
    /**
     * resIdLowerA7 through resIdLowerZ7 stretch from 2131363245 to 2131363426, with a jump of 48
     * from resIdLowerL7 (2131363309) to resIdLowerM7 (2131363357).
     */
    public static final int resIdLowerA7 = 2131363245;
    public static final int resIdLowerB7 = 2131363246;
    public static final int resIdLowerC7 = 2131363249;
    public static final int resIdLowerD7 = 2131363258;
    public static final int resIdLowerE7 = 2131363263;
    public static final int resIdLowerF7 = 2131363280;
    public static final int resIdLowerG7 = 2131363296;
    public static final int resIdLowerH7 = 2131363304;
    public static final int resIdLowerI7 = 2131363305;
    public static final int resIdLowerJ7 = 2131363307;
    public static final int resIdLowerK7 = 2131363308;
    public static final int resIdLowerL7 = 2131363309;
    public static final int resIdLowerM7 = 2131363357;
    public static final int resIdLowerN7 = 2131363365;
    public static final int resIdLowerO7 = 2131363366;
    public static final int resIdLowerP7 = 2131363375;
    public static final int resIdLowerQ7 = 2131363376;
    public static final int resIdLowerR7 = 2131363380;
    public static final int resIdLowerS7 = 2131363394;
    public static final int resIdLowerT7 = 2131363399;
    public static final int resIdLowerU7 = 2131363400;
    public static final int resIdLowerV7 = 2131363401;
    public static final int resIdLowerW7 = 2131363402;
    /**
     * resIdLowerX7 to resIdLowerZ7 are consecutive (2131363424 to 2131363426), and resIdA7 carries
     * on at 2131363427.
     */
    public static final int resIdLowerX7 = 2131363424;
    public static final int resIdLowerY7 = 2131363425;
    public static final int resIdLowerZ7 = 2131363426;

    /**
     * Views the code looks up through this class by name; each is the view id of that name.
     */
    public static final int A1 = R.id.A1;
    /**
     * Unlike the literals above, each of these fields reads the R.id entry of the same spelling,
     * so its value follows the generated ids rather than a fixed number. If that R.id entry is
     * renamed or removed, this line stops compiling instead of holding a stale id.
     */
    public static final int actionButton = R.id.actionButton;
    public static final int actions = R.id.actions;
    public static final int adView = R.id.adView;
    public static final int app_bar_layout = R.id.app_bar_layout;
    public static final int authorizeButton = R.id.authorizeButton;
    public static final int bottom_bar = R.id.bottom_bar;
    /**
     * btnAction and btn_action are two separate fields copying two separate R.id names. Nothing
     * here maps one onto the other, so callers must use the spelling of the id they mean.
     */
    public static final int btnAction = R.id.btnAction;
    public static final int btn_action = R.id.btn_action;
    /**
     * Position among these fields has no effect at runtime. The block is alphabetical up to
     * yesOption, and a second field with an existing name would fail to compile.
     */
    public static final int btn_clear_query = R.id.btn_clear_query;
    public static final int btn_container = R.id.btn_container;
    public static final int btn_hint = R.id.btn_hint;
    public static final int btn_my_location = R.id.btn_my_location;
    public static final int btn_pay = R.id.btn_pay;
    public static final int btn_save = R.id.btn_save;
    public static final int btn_send = R.id.btn_send;
    public static final int btn_status_hint = R.id.btn_status_hint;
    public static final int btn_zoom_in = R.id.btn_zoom_in;
    public static final int btn_zoom_out = R.id.btn_zoom_out;
    public static final int cardCommission = R.id.cardCommission;
    public static final int cardIcon = R.id.cardIcon;
    public static final int cardMenuButton = R.id.cardMenuButton;
    public static final int cardTitle = R.id.cardTitle;
    public static final int clActionWaterCounter = R.id.clActionWaterCounter;
    public static final int cl_map_info = R.id.cl_map_info;
    public static final int closeButton = R.id.closeButton;
    public static final int closeText = R.id.closeText;
    public static final int container = R.id.container;
    public static final int content_layout = R.id.content_layout;
    public static final int date = R.id.date;
    public static final int datetime = R.id.datetime;
    /**
     * Each day-prefixed name reads its own R.id entry. Renaming one in R.id breaks only its own
     * line here and leaves the others unchanged.
     */
    public static final int dayCellBackground = R.id.dayCellBackground;
    public static final int dayCellHighlight = R.id.dayCellHighlight;
    public static final int dayLeftBackground = R.id.dayLeftBackground;
    public static final int dayNumber = R.id.dayNumber;
    public static final int dayRightBackground = R.id.dayRightBackground;
    public static final int dayText = R.id.dayText;
    public static final int deleteButton = R.id.deleteButton;
    public static final int description = R.id.description;
    public static final int deviceDesc = R.id.deviceDesc;
    public static final int deviceTitle = R.id.deviceTitle;
    public static final int dialogSheetFill = R.id.dialogSheetFill;
    public static final int documentsList = R.id.documentsList;
    public static final int donate_button = R.id.donate_button;
    public static final int editButton = R.id.editButton;
    public static final int emoji = R.id.emoji;
    public static final int emojiDescription = R.id.emojiDescription;
    public static final int emojiTitle = R.id.emojiTitle;
    /**
     * et_email, et_first_name, et_last_name and et_patronymic_name each have a til_ field with the
     * same suffix further down. The two prefixes copy different R.id entries, so changing one
     * spelling does not change the other.
     */
    public static final int et_email = R.id.et_email;
    public static final int et_field = R.id.et_field;
    public static final int et_first_name = R.id.et_first_name;
    public static final int et_last_name = R.id.et_last_name;
    public static final int et_patronymic_name = R.id.et_patronymic_name;
    public static final int favouritesList = R.id.favouritesList;
    public static final int fragment_map = R.id.fragment_map;
    public static final int fund_logo = R.id.fund_logo;
    public static final int fund_name = R.id.fund_name;
    public static final int fund_site = R.id.fund_site;
    public static final int hint = R.id.hint;
    public static final int historyList = R.id.historyList;
    /**
     * image and img are separate names that copy separate R.id entries; the class does not alias
     * them.
     */
    public static final int image = R.id.image;
    public static final int img = R.id.img;
    public static final int img_more = R.id.img_more;
    public static final int input_layout = R.id.input_layout;
    public static final int iv_ad_image = R.id.iv_ad_image;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_charge_photo = R.id.iv_charge_photo;
    public static final int iv_fund_logo = R.id.iv_fund_logo;
    public static final int iv_icon = R.id.iv_icon;
    public static final int iv_invoice_icon = R.id.iv_invoice_icon;
    public static final int iv_search = R.id.iv_search;
    public static final int iv_type_icon = R.id.iv_type_icon;
    public static final int lbl_action = R.id.lbl_action;
    public static final int lbl_title = R.id.lbl_title;
    public static final int linear_layout = R.id.linear_layout;
    public static final int mapSearchPager = R.id.mapSearchPager;
    public static final int map_view = R.id.map_view;
    public static final int media = R.id.media;
    public static final int monthText = R.id.monthText;
    public static final int moreNewsId = R.id.moreNewsId;
    public static final int moreServicesButton = R.id.moreServicesButton;
    public static final int name = R.id.name;
    public static final int next = R.id.next;
    public static final int noOption = R.id.noOption;
    public static final int objectCount = R.id.objectCount;
    public static final int pageCounter = R.id.pageCounter;
    public static final int prbar_invoice = R.id.prbar_invoice;
    public static final int prev = R.id.prev;
    public static final int progress_bar = R.id.progress_bar;
    public static final int project = R.id.project;
    /**
     * recyclerView and recycler_view, like swipeRefresh and swipe_refresh_layout below, differ
     * only in spelling but copy different R.id fields. Both must exist in R.id for this class to
     * compile.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int recycler_view = R.id.recycler_view;
    public static final int routeMapsOption = R.id.routeMapsOption;
    public static final int routeNaviOption = R.id.routeNaviOption;
    public static final int rv_payment_history = R.id.rv_payment_history;
    public static final int rv_search = R.id.rv_search;
    public static final int scroll_view = R.id.scroll_view;
    public static final int selected = R.id.selected;
    public static final int service_description = R.id.service_description;
    public static final int service_name = R.id.service_name;
    public static final int setItemText = R.id.setItemText;
    public static final int soundsSwitch = R.id.soundsSwitch;
    public static final int space_image = R.id.space_image;
    public static final int spacer_top = R.id.spacer_top;
    public static final int sphere = R.id.sphere;
    public static final int subtitle = R.id.subtitle;
    public static final int suggestionsList = R.id.suggestionsList;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
    public static final int tabLayout = R.id.tabLayout;
    public static final int text = R.id.text;
    /**
     * The til_ fields are the partners of the et_ fields with matching suffixes; each still
     * resolves independently through R.id.
     */
    public static final int til_email = R.id.til_email;
    public static final int til_first_name = R.id.til_first_name;
    public static final int til_last_name = R.id.til_last_name;
    public static final int til_patronymic_name = R.id.til_patronymic_name;
    public static final int timeText = R.id.timeText;
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;
    public static final int tvActionSubtitle = R.id.tvActionSubtitle;
    public static final int tvActionTitle = R.id.tvActionTitle;
    /**
     * The tv_ fields run alphabetically from tv_about_app to tv_widget_header. tv_desc and
     * tv_description, and tv_title beside the plain title field, are distinct entries, and each
     * needs its own R.id name.
     */
    public static final int tv_about_app = R.id.tv_about_app;
    public static final int tv_address = R.id.tv_address;
    public static final int tv_banner_subtitle = R.id.tv_banner_subtitle;
    public static final int tv_banner_title = R.id.tv_banner_title;
    public static final int tv_date = R.id.tv_date;
    public static final int tv_date_and_sphere = R.id.tv_date_and_sphere;
    public static final int tv_desc = R.id.tv_desc;
    public static final int tv_description = R.id.tv_description;
    public static final int tv_district = R.id.tv_district;
    public static final int tv_error_document = R.id.tv_error_document;
    public static final int tv_error_message = R.id.tv_error_message;
    public static final int tv_feedback = R.id.tv_feedback;
    public static final int tv_flat = R.id.tv_flat;
    public static final int tv_fund_name = R.id.tv_fund_name;
    public static final int tv_header = R.id.tv_header;
    public static final int tv_indications = R.id.tv_indications;
    public static final int tv_info_title = R.id.tv_info_title;
    public static final int tv_info_value = R.id.tv_info_value;
    public static final int tv_invoice_error = R.id.tv_invoice_error;
    public static final int tv_invoice_title = R.id.tv_invoice_title;
    public static final int tv_map_info_description = R.id.tv_map_info_description;
    public static final int tv_map_info_title = R.id.tv_map_info_title;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_old_value = R.id.tv_old_value;
    public static final int tv_option_title = R.id.tv_option_title;
    public static final int tv_our_apps = R.id.tv_our_apps;
    public static final int tv_payment_description = R.id.tv_payment_description;
    public static final int tv_query = R.id.tv_query;
    public static final int tv_retry = R.id.tv_retry;
    public static final int tv_send_data = R.id.tv_send_data;
    public static final int tv_service_name = R.id.tv_service_name;
    public static final int tv_status = R.id.tv_status;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_total = R.id.tv_total;
    public static final int tv_type_name = R.id.tv_type_name;
    public static final int tv_value = R.id.tv_value;
    public static final int tv_water_counter_number = R.id.tv_water_counter_number;
    public static final int tv_widget_header = R.id.tv_widget_header;
    public static final int viewPager = R.id.viewPager;
    /**
     * The view_chatItem_ names mix an underscore prefix with a capital I. R.id is matched by exact
     * spelling, so the case must stay as written.
     */
    public static final int view_chatItem_counter = R.id.view_chatItem_counter;
    public static final int view_chatItem_date = R.id.view_chatItem_date;
    public static final int view_chatItem_image = R.id.view_chatItem_image;
    public static final int view_chatItem_text = R.id.view_chatItem_text;
    public static final int view_chatItem_title = R.id.view_chatItem_title;
    public static final int view_search = R.id.view_search;
    public static final int webLinkTitle = R.id.webLinkTitle;
    public static final int yesOption = R.id.yesOption;
    /**
     * Alphabetical order restarts here: address_divider through worktime_list form a second sorted
     * run after yesOption. None of these names repeats an earlier field, which Java would reject
     * as a duplicate declaration.
     */
    public static final int address_divider = R.id.address_divider;
    public static final int address_layout = R.id.address_layout;
    public static final int address_text = R.id.address_text;
    public static final int back_button = R.id.back_button;
    public static final int category_text = R.id.category_text;
    public static final int distance_text = R.id.distance_text;
    public static final int expand_button = R.id.expand_button;
    public static final int favorite_button = R.id.favorite_button;
    public static final int favorite_icon = R.id.favorite_icon;
    public static final int favorite_label = R.id.favorite_label;
    public static final int name_text = R.id.name_text;
    public static final int pane_root = R.id.pane_root;
    public static final int phone_divider = R.id.phone_divider;
    public static final int phone_text = R.id.phone_text;
    public static final int route_button = R.id.route_button;
    public static final int share_button = R.id.share_button;
    public static final int website_divider = R.id.website_divider;
    public static final int website_text = R.id.website_text;
    /**
     * worktime_list is the last field. Nothing in this class refers to fields by position, so a
     * new id can go anywhere once R.id has a matching entry.
     */
    public static final int worktime_list = R.id.worktime_list;
}
