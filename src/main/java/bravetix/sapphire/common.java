/*
 * Shared static state and SQLite helpers for the app: one connection in _mysql, the current
 * competition, match and player selection, and screen-scaling factors, all read and written by the
 * routines here and by other modules. process_globals must run first because it creates the SQL
 * object, and restoreglobals must run before any query because it opens the database.
 * restoreglobals then calls geturl, which may rebuild every table, and loads the single settings
 * row into the globals. The fill methods insert downloaded rows positionally, the update methods
 * insert or overwrite, and setmatch copies one match into the globals and settings. trans turns UI
 * text into the native language and is used by the toast, progress and scaling helpers.
 */
package bravetix.sapphire;

import anywheresoftware.b4a.BA;

public class common {
private static common mostCurrent = new common();
/**
 * Single connection used by every query here; process_globals only creates it, and restoreglobals
 * opens bravetix.db on it, so no helper works before that call.
 */
public static anywheresoftware.b4a.sql.SQL _mysql = null;
public static String _admincode = "";
public static String _currentstarttime = "";
public static int _currentcompetition = 0;
public static int _currentgroup = 0;
public static int _currentmatch = 0;
public static String _currenttablenos = "";
public static int _currenthometeamid = 0;
public static int _currentawayteamid = 0;
public static int _currenthomeplayerid = 0;
public static int _currentawayplayerid = 0;
public static int _currenthomesecondid = 0;
public static int _currentawaysecondid = 0;
public static int _currenthomethirdid = 0;
public static int _currentawaythirdid = 0;
public static int _currentplayerid = 0;
public static int _currentevent = 0;
public static int _currentadvert = 0;
public static String _passcode = "";
public static String _weburl = "";
public static String _totalurl = "";
public static String _sitename = "";
/**
 * Loaded by geturl from the settings row, true only when the translate column reads 1; while
 * false, trans returns text unchanged.
 */
public static boolean _translate = false;
public static boolean _unsaved = false;
public static String _version = "";
public static int _ileaderboard = 0;
public static boolean _bupdateleaderboards = false;
public static String _checkcoderesult = "";
/**
 * Every field from here down is reset by process_globals, so its values last only while the
 * process does, unless they are also written to the settings table.
 */
public static float _ilastupdate = 0f;
public static String _semail = "";
public static int _isets = 0;
public static int _iframes = 0;
public static int _iplayoff = 0;
public static int _ireserves = 0;
/**
 * Picks which side updatescores checks for changed players: 0 compares the stored home columns,
 * any other value the away columns.
 */
public static int _ihome = 0;
public static String _stable = "";
public static String _soldtable = "";
public static int _iscreen = 0;
public static String _imgplayer1 = "";
public static String _imgplayer2 = "";
public static String _sappname = "";
/**
 * Set true by clearcommsdata after it empties the downloaded tables; nothing in this module clears
 * it again except process_globals.
 */
public static boolean _bscoredata = false;
public static String[] _aformat = null;
/**
 * Written by scaleall: horizontal and vertical layout factors, text factor, device density and the
 * offsets for round views.
 */
public static float _scaleh = 0f;
public static float _scalev = 0f;
public static float _scalet = 0f;
public static float _scaled = 0f;
public static float _scaleho = 0f;
public static float _scalevo = 0f;
/**
 * process_globals allocates eight empty entries here and ten in _savailablenos.
 */
public static String[] _swebshow = null;
public static int _ileadernumber = 0;
public static anywheresoftware.b4a.keywords.LayoutValues _layoutval = null;
public static int _ileaderboardselected = 0;
public static int _irowtag = 0;
public static String[] _savailablenos = null;
public static anywheresoftware.b4a.objects.Accessibility.Accessibility2 _access = null;
/**
 * Directory where restoreglobals opens bravetix.db; process_globals sets it and _appdirectory to
 * the same internal directory.
 */
public static String _dbdirectory = "";
public static String _appdirectory = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public bravetix.sapphire.main _main = null;
public bravetix.sapphire.frmopponent _frmopponent = null;
public bravetix.sapphire.frmleaderboard _frmleaderboard = null;
public bravetix.sapphire.frmmatch _frmmatch = null;
public bravetix.sapphire.frmgame _frmgame = null;
public bravetix.sapphire.firebasemessaging _firebasemessaging = null;
public bravetix.sapphire.frmcompetition _frmcompetition = null;
public bravetix.sapphire.starter _starter = null;
public bravetix.sapphire.httputils2service _httputils2service = null;

/**
 * This is a static code module with no instance, so asking for its object always throws.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");}
/**
 * Adds a site name at most once: the count query gates the insert, so a name already present is
 * skipped.
 */
public static String  _addsitename(anywheresoftware.b4a.BA _ba,String _ssite) throws Exception{
// Quotes are doubled because the name is spliced into SQL literals, so it's becomes 'it''s' and
// the statement stays well formed.
_ssite = _ssite.replace("'","''");
// ExecQuerySingleResult returns text, so the count is compared with the string form of 0.
if ((_mysql.ExecQuerySingleResult("SELECT COUNT(*) FROM sitenames WHERE name = '"+_ssite+"'")).equals(BA.NumberToString(0))) { 
_mysql.ExecNonQuery("INSERT INTO sitenames VALUES('"+_ssite+"')");
 };
return "";
}
/**
 * True only when every downloaded table holds at least one row; the teams table may be empty while
 * _currentevent is non-zero.
 */
public static boolean  _checkdata(anywheresoftware.b4a.BA _ba) throws Exception{
// The && chain stops at the first empty table, so later counts are skipped once one check fails.
return ((!(_mysql.ExecQuerySingleResult("SELECT COUNT(*) FROM competitions")).equals(BA.NumberToString(0)) && !(_mysql.ExecQuerySingleResult("SELECT COUNT(*) FROM countries")).equals(BA.NumberToString(0)) && !(_mysql.ExecQuerySingleResult("SELECT COUNT(*) FROM groups")).equals(BA.NumberToString(0)) && (_currentevent!=0 || !(_mysql.ExecQuerySingleResult("SELECT COUNT(*) FROM teams")).equals(BA.NumberToString(0))) && !(_mysql.ExecQuerySingleResult("SELECT COUNT(*) FROM managers")).equals(BA.NumberToString(0)) && !(_mysql.ExecQuerySingleResult("SELECT COUNT(*) FROM matches")).equals(BA.NumberToString(0)) && !(_mysql.ExecQuerySingleResult("SELECT COUNT(*) FROM players")).equals(BA.NumberToString(0)) && !(_mysql.ExecQuerySingleResult("SELECT COUNT(*) FROM scores")).equals(BA.NumberToString(0))));
}
/**
 * Reads the system setting wifi_on through Phone.GetSettings and reports true only when it is the
 * text 1.
 */
public static boolean  _checkwifi(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
return (_p.GetSettings("wifi_on")).equals(BA.NumberToString(1));
}
/**
 * Empties only the tables filled by downloads; settings, translations, sitenames, breaks and
 * awards keep their rows.
 */
public static String  _clearcommsdata(anywheresoftware.b4a.BA _ba) throws Exception{
_mysql.ExecNonQuery("DELETE FROM competitions");
_mysql.ExecNonQuery("DELETE FROM countries");
_mysql.ExecNonQuery("DELETE FROM groups");
_mysql.ExecNonQuery("DELETE FROM managers");
_mysql.ExecNonQuery("DELETE FROM matches");
_mysql.ExecNonQuery("DELETE FROM teams");
_mysql.ExecNonQuery("DELETE FROM players");
_mysql.ExecNonQuery("DELETE FROM scores");
_mysql.ExecNonQuery("DELETE FROM leaderboards");
_bscoredata = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Drops every table except sitenames; createtables must run before any further query on them,
 * which geturl does when it calls this.
 */
public static String  _cleartables(anywheresoftware.b4a.BA _ba) throws Exception{
_mysql.ExecNonQuery("DROP TABLE IF EXISTS settings");
_mysql.ExecNonQuery("DROP TABLE IF EXISTS translations");
_mysql.ExecNonQuery("DROP TABLE If EXISTS competitions");
_mysql.ExecNonQuery("DROP TABLE IF EXISTS countries");
_mysql.ExecNonQuery("DROP TABLE IF EXISTS groups");
_mysql.ExecNonQuery("DROP TABLE IF EXISTS managers");
_mysql.ExecNonQuery("DROP TABLE IF EXISTS matches");
_mysql.ExecNonQuery("DROP TABLE IF EXISTS teams");
_mysql.ExecNonQuery("DROP TABLE IF EXISTS players");
_mysql.ExecNonQuery("DROP TABLE IF EXISTS scores");
_mysql.ExecNonQuery("DROP TABLE IF EXISTS leaderboards");
_mysql.ExecNonQuery("DROP TABLE IF EXISTS breaks");
_mysql.ExecNonQuery("DROP TABLE IF EXISTS awards");
return "";
}
/**
 * Each statement uses IF NOT EXISTS, so calling it again keeps existing tables and rows. Column
 * order here is the positional order the fill and update INSERTs depend on, so adding or moving a
 * column means changing those VALUES lists too.
 */
public static String  _createtables(anywheresoftware.b4a.BA _ba) throws Exception{
// Holds one row of saved state; geturl writes only url, PassCode and Version, so the integer
// columns start at their default 0.
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS settings (url TEXT, AdminCode TEXT, PassCode TEXT, Version TEXT, Translate Boolean DEFAULT 0, competitionid INTEGER DEFAULT 0, groupid INTEGER DEFAULT 0, matchid INTEGER DEFAULT 0, event INTEGER DEFAULT 0, hometeamid INTEGER DEFAULT 0, awayteamid INTEGER DEFAULT 0, homeplayerid INTEGER DEFAULT 0, awayplayerid INTEGER DEFAULT 0, tablenos TEXT, starttime TIMESTAMP, finish INTEGER DEFAULT 0, latest TEXT, addplayer INTEGER DEFAULT 0, photos INTEGER DEFAULT 0, game TEXT, surface TEXT, numopt1 INTEGER DEFAULT 0, numname1 TEXT, numopt2 INTEGER DEFAULT 0, numname2 TEXT, checkopt1 INTEGER DEFAULT 0, checkname1 TEXT, checkopt2 INTEGER DEFAULT 0, checkname2 TEXT, tapopt1 INTEGER DEFAULT 0, tapname1 TEXT, tapopt2 INTEGER DEFAULT 0, tapname2 TEXT)");
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS translations (translationid INTEGER PRIMARY KEY, english TEXT, native TEXT)");
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS competitions (competitionid INTEGER PRIMARY KEY, name TEXT, format INTEGER, multiscore INTEGER, showactive INTEGER, hideplayers INTEGER, showalways INTEGER, setlock INTEGER, onceperset INTEGER, leaderboard1 INTEGER, leaderboard2 INTEGER, leaderboard3 INTEGER, leaderboard4 INTEGER, leaderboard5 INTEGER, leaderboard6 INTEGER, leaderboard7 INTEGER, leaderboard8 INTEGER)");
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS countries (countryid INTEGER PRIMARY KEY, name TEXT)");
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS groups (groupid INTEGER PRIMARY KEY, name TEXT, sets INTEGER, frames INTEGER, home TEXT, away TEXT, format TEXT, playoff INTEGER, reserves INTEGER)");
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS managers (managerid INTEGER PRIMARY KEY, surname TEXT, forename TEXT, mobile TEXT, email TEXT)");
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS matches (matchid INTEGER PRIMARY KEY, competitionid INTEGER, groupid INTEGER, tablenos TEXT, hometeamid INTEGER, awayteamid INTEGER, homeplayerid INTEGER, awayplayerid INTEGER, active INTEGER, homescore INTEGER, awayscore INTEGER, date DATE, time TIME, starttime TIMESTAMP)");
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS teams (teamid INTEGER PRIMARY KEY, name TEXT, countryid INTEGER, managerid INTEGER, groupid INTEGER, code TEXT)");
// players, scores, leaderboards, breaks and awards have no primary key, so repeated inserts add
// duplicates; updateplayers and updatescores count first to avoid that.
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS players (playerid INTEGER, id TEXT, surname TEXT, forename TEXT, image TEXT, teamid INTEGER, code TEXT)");
// The 22 columns here match the 19 placeholders, literal 0 for updated and two more placeholders
// used by fillscores and updatescores.
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS scores (matchid INTEGER, setno INTEGER, frame INTEGER, tableno TEXT, homeplayerid INTEGER, awayplayerid INTEGER, homesecondid INTEGER, awaysecondid INTEGER, homethirdid INTEGER, awaythirdid INTEGER, homereserveid INTEGER, awayreserveid INTEGER, homebroke INTEGER, homewon INTEGER, awaybroke INTEGER, awaywon INTEGER, dish INTEGER, achieve INTEGER, forfeit INTEGER, updated INTEGER, homelock INTEGER, awaylock INTEGER)");
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS leaderboards (leaderboardid INTEGER, name TEXT)");
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS sitenames (name TEXT)");
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS breaks (playerid INTEGER, matchid INTEGER, break INTEGER)");
_mysql.ExecNonQuery("CREATE TABLE IF NOT EXISTS awards (playerid INTEGER, matchid INTEGER, best INTEGER)");
return "";
}
/**
 * Deletes rows but keeps every schema, and sitenames is left untouched.
 */
public static String  _emptytables(anywheresoftware.b4a.BA _ba) throws Exception{
_mysql.ExecNonQuery("DELETE FROM settings");
_mysql.ExecNonQuery("DELETE FROM translations");
_mysql.ExecNonQuery("DELETE FROM competitions");
_mysql.ExecNonQuery("DELETE FROM countries");
_mysql.ExecNonQuery("DELETE FROM groups");
_mysql.ExecNonQuery("DELETE FROM managers");
_mysql.ExecNonQuery("DELETE FROM matches");
_mysql.ExecNonQuery("DELETE FROM teams");
_mysql.ExecNonQuery("DELETE FROM players");
_mysql.ExecNonQuery("DELETE FROM scores");
_mysql.ExecNonQuery("DELETE FROM leaderboards");
_mysql.ExecNonQuery("DELETE FROM breaks");
_mysql.ExecNonQuery("DELETE FROM awards");
return "";
}
/**
 * Runs a query and returns a List of String arrays, one per row, every column read with
 * GetString2. A null args array runs the command unparameterized, otherwise ExecQuery2 binds the
 * values. The cursor is closed before returning, so callers get only the copied strings.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _msql,String _scmd,String[] _args,int _irecords) throws Exception{
anywheresoftware.b4a.objects.collections.List _arows = null;
int _ii = 0;
int _i = 0;
String[] _arow = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_arows = new anywheresoftware.b4a.objects.collections.List();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (anywheresoftware.b4a.keywords.Common.Not((_args == null))) { 
_cur.setObject(_msql.ExecQuery2(_scmd,_args));
 }else {
_cur.setObject(_msql.ExecQuery(_scmd));
 };
// Every query is logged, so this runs once per call regardless of the row count.
anywheresoftware.b4a.keywords.Common.LogImpl("66750215","ExecuteMemoryTable: "+_scmd,0);
_arows.Initialize();
// a positive irecords limits the number of rows read, otherwise all rows are read
if (_irecords>0) { 
// With 5 requested and 3 rows available, Min gives 3; with 0 or a negative value the else branch
// reads all rows. An empty result gives a limit of -1, so the loop is skipped and an empty list is
// returned.
_irecords = (int) (anywheresoftware.b4a.keywords.Common.Min(_irecords,_cur.getRowCount()));}
else {
_irecords = _cur.getRowCount();};
{
final int step12 = 1;
final int limit12 = (int) (_irecords-1);
_ii = (int) (0) ;
for (;_ii <= limit12 ;_ii = _ii + step12 ) {
_cur.setPosition(_ii);
// A fresh array for each row keeps the list entries independent; the cursor position set above
// decides which row fills it.
_arow = new String[_cur.getColumnCount()];
java.util.Arrays.fill(_arow,"");
{
final int step15 = 1;
final int limit15 = _cur.getColumnCount()-1;
_i = (int) (0) ;
for (;_i <= limit15 ;_i = _i + step15 ) {
_arow[_i] = _cur.GetString2(_i);
 }
};
_arows.Add((Object)(_arow));
 }
};
_cur.Close();
return _arows;
}
/**
 * Values are passed as strings in column order; SQLite's column affinity stores numeric text in
 * INTEGER columns as numbers.
 */
public static String  _fillawards(anywheresoftware.b4a.BA _ba,String _splayerid,String _smatchid,String _sbest) throws Exception{
_mysql.ExecNonQuery2("INSERT INTO awards VALUES(?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_splayerid,_smatchid,_sbest}));
return "";
}
public static String  _fillbreaks(anywheresoftware.b4a.BA _ba,String _splayerid,String _smatchid,String _sbreak) throws Exception{
_mysql.ExecNonQuery2("INSERT INTO breaks VALUES(?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_splayerid,_smatchid,_sbreak}));
return "";
}
public static String  _fillcompetitions(anywheresoftware.b4a.BA _ba,String _scompetitionid,String _sname,String _sformat,String _smultiscore,String _sshowactive,String _shideplayers,String _sshowalways,String _ssetlock,String _sonceperset,String _sleaderboard1,String _sleaderboard2,String _sleaderboard3,String _sleaderboard4,String _sleaderboard5,String _sleaderboard6,String _sleaderboard7,String _sleaderboard8) throws Exception{
// The 17 values follow the competitions columns from competitionid to leaderboard8, so argument
// order must match the schema.
_mysql.ExecNonQuery2("INSERT INTO competitions VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_scompetitionid,_sname,_sformat,_smultiscore,_sshowactive,_shideplayers,_sshowalways,_ssetlock,_sonceperset,_sleaderboard1,_sleaderboard2,_sleaderboard3,_sleaderboard4,_sleaderboard5,_sleaderboard6,_sleaderboard7,_sleaderboard8}));
return "";
}
public static String  _fillcountries(anywheresoftware.b4a.BA _ba,String _scountryid,String _sname) throws Exception{
_mysql.ExecNonQuery2("INSERT INTO countries VALUES(?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_scountryid,_sname}));
return "";
}
public static String  _fillgroups(anywheresoftware.b4a.BA _ba,String _sgroupid,String _sname,String _ssets,String _sframes,String _shome,String _saway,String _sformat,String _splayoff,String _sreserves) throws Exception{
// Nine values in groups column order; sets, frames, playoff and reserves are the numeric columns.
_mysql.ExecNonQuery2("INSERT INTO groups VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_sgroupid,_sname,_ssets,_sframes,_shome,_saway,_sformat,_splayoff,_sreserves}));
return "";
}
public static String  _fillleaderboards(anywheresoftware.b4a.BA _ba,String _sleaderboardid,String _sname) throws Exception{
_mysql.ExecNonQuery2("INSERT INTO leaderboards VALUES(?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_sleaderboardid,_sname}));
return "";
}
public static String  _fillmanagers(anywheresoftware.b4a.BA _ba,String _smanagerid,String _ssurname,String _sforename,String _smobile,String _semail) throws Exception{
_mysql.ExecNonQuery2("INSERT INTO managers VALUES(?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_smanagerid,_ssurname,_sforename,_smobile,_semail}));
return "";
}
public static String  _fillmatches(anywheresoftware.b4a.BA _ba,String _smatchid,String _scompetitionid,String _sgroupid,String _stablenos,String _shometeamid,String _sawayteamid,String _shomeplayerid,String _sawayplayerid,String _sactive,String _shomescore,String _sawayscore,String _sdate,String _stime,String _sstarttime) throws Exception{
// Fourteen values in matches column order, ending with date, time and starttime.
_mysql.ExecNonQuery2("INSERT INTO matches VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_smatchid,_scompetitionid,_sgroupid,_stablenos,_shometeamid,_sawayteamid,_shomeplayerid,_sawayplayerid,_sactive,_shomescore,_sawayscore,_sdate,_stime,_sstarttime}));
return "";
}
public static String  _fillplayers(anywheresoftware.b4a.BA _ba,String _splayerid,String _sid,String _ssurname,String _sforename,String _simage,String _steamid,String _scode) throws Exception{
// Inserts without checking for an existing playerid; updateplayers is the variant that skips known
// players.
_mysql.ExecNonQuery2("INSERT INTO players VALUES(?, ?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_splayerid,_sid,_ssurname,_sforename,_simage,_steamid,_scode}));
return "";
}
public static String  _fillscores(anywheresoftware.b4a.BA _ba,String _smatchid,String _ssetnum,String _sframe,String _stable,String _shomeid,String _sawayid,String _shomesecondid,String _sawaysecondid,String _shomethirdid,String _sawaythirdid,String _shomereserveid,String _sawayreserveid,String _shomebroke,String _shomewon,String _sawaybroke,String _sawaywon,String _sdish,String _sachieve,String _sforfeit,String _shomelock,String _sawaylock) throws Exception{
// The updated flag is written as literal 0, so a freshly downloaded score row always starts
// unflagged.
_mysql.ExecNonQuery2("INSERT INTO scores VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_smatchid,_ssetnum,_sframe,_stable,_shomeid,_sawayid,_shomesecondid,_sawaysecondid,_shomethirdid,_sawaythirdid,_shomereserveid,_sawayreserveid,_shomebroke,_shomewon,_sawaybroke,_sawaywon,_sdish,_sachieve,_sforfeit,_shomelock,_sawaylock}));
return "";
}
public static String  _fillteams(anywheresoftware.b4a.BA _ba,String _steamid,String _sname,String _scountryid,String _smanagerid,String _sgroupid,String _scode) throws Exception{
_mysql.ExecNonQuery2("INSERT INTO teams VALUES(?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_steamid,_sname,_scountryid,_smanagerid,_sgroupid,_scode}));
return "";
}
/**
 * translationid takes sline, and trans later looks rows up by the english text, not by this id.
 */
public static String  _filltranslation(anywheresoftware.b4a.BA _ba,String _sline,String _senglish,String _snative) throws Exception{
_mysql.ExecNonQuery2("INSERT INTO translations VALUES(?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_sline,_senglish,_snative}));
return "";
}
/**
 * Loads url, translate and passcode from the settings row, each in its own transaction guarded by
 * a try, so a missing table, column or row only marks the settings for rebuilding. It then
 * compares the stored version with the app version, and on any mismatch drops every table,
 * recreates them and writes a fresh settings row.
 */
public static String  _geturl(anywheresoftware.b4a.BA _ba) throws Exception{
boolean _default = false;
int _itranslate = 0;
String _veronline = "";
// Keeps the first five characters of the version name, so the name must have at least five
// characters or substring throws.
_version = _getversion(_ba).substring((int) (0),(int) (5));
// set when the settings table has to be rebuilt
_default = false;
_mysql.BeginTransaction();
try {
_sitename = _mysql.ExecQuerySingleResult("SELECT url FROM settings");
_mysql.TransactionSuccessful();
// With no settings row the query returns null and toLowerCase throws, so the catch marks a rebuild
// instead; a url of test picks the test host and anything else the live one.
if (_sitename.toLowerCase().equals("test")) { 
_weburl = "test";
 }else {
_weburl = "live";
 };
_totalurl = "https://"+_weburl+".scorehub.example";
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);_default = true;
// TransactionSuccessful is called in the catch too, so EndTransaction below always commits rather
// than rolling back.
_mysql.TransactionSuccessful();
 };
_mysql.EndTransaction();
_mysql.BeginTransaction();
try {
// A missing row yields null and Double.parseDouble throws, leaving _itranslate at 0 so translation
// is switched off.
_itranslate = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT translate FROM settings")));
_mysql.TransactionSuccessful();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);_default = true;
_mysql.TransactionSuccessful();
 };
_mysql.EndTransaction();
if (_itranslate==1) { 
_translate = anywheresoftware.b4a.keywords.Common.True;}
else {
_translate = anywheresoftware.b4a.keywords.Common.False;};
_mysql.BeginTransaction();
try {
_passcode = _mysql.ExecQuerySingleResult("SELECT passcode FROM settings");
_mysql.TransactionSuccessful();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);_default = true;
_mysql.TransactionSuccessful();
 };
_mysql.EndTransaction();
_mysql.BeginTransaction();
try {
_veronline = _mysql.ExecQuerySingleResult("SELECT version FROM settings");
_mysql.TransactionSuccessful();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);_veronline = "00.00";
_mysql.TransactionSuccessful();
 };
_mysql.EndTransaction();
// a stored version other than the app version wipes the database
if (anywheresoftware.b4a.keywords.Common.Not(_version.equals(_veronline))) { 
// Shown before the drop so the user sees why saved data disappears; the text goes through trans,
// which reads the settings flag already loaded.
_messageshow(_ba,"Clearing Database",anywheresoftware.b4a.keywords.Common.True);
_cleartables(_ba);
_default = anywheresoftware.b4a.keywords.Common.True;
 };
// A rebuild leaves one settings row holding empty url and passcode and the current version, so the
// next start finds matching versions and keeps the data.
if ((_sitename== null) || _default==anywheresoftware.b4a.keywords.Common.True) { 
_createtables(_ba);
_sitename = "";
_passcode = "";
_mysql.ExecNonQuery("DELETE FROM settings");
// sitename and passcode are empty here, so splicing them into the literal needs no quote doubling.
_mysql.ExecNonQuery("INSERT INTO settings (url, Passcode, Version) VALUES ('"+_sitename+"', '"+_passcode+"', '"+_version+"')");
 };
return "";
}
/**
 * Returns the version name that PackageManager reports for the package named in the call, or
 * throws if it is not installed.
 */
public static String  _getversion(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
String _v = "";
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_v = "";
_v = _pm.GetVersionName("bravetix.sapphire");
return _v;
}
/**
 * Translates the text first, then shows it as a toast; btype is the long-duration flag.
 */
public static String  _messageshow(anywheresoftware.b4a.BA _ba,String _smessage,boolean _btype) throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.BA.ObjectToCharSequence(_trans(_ba,_smessage)),_btype);
return "";
}
/**
 * Resets every static field and creates the SQL object without opening it. _aformat starts empty,
 * _swebshow has 8 entries and _savailablenos 10, all filled with empty strings. Both directories
 * point to the internal files directory.
 */
public static String  _process_globals() throws Exception{
_mysql = new anywheresoftware.b4a.sql.SQL();
_admincode = "";
_currentstarttime = "";
_currentcompetition = 0;
_currentgroup = 0;
_currentmatch = 0;
_currenttablenos = "";
_currenthometeamid = 0;
_currentawayteamid = 0;
_currenthomeplayerid = 0;
_currentawayplayerid = 0;
_currenthomesecondid = 0;
_currentawaysecondid = 0;
_currenthomethirdid = 0;
_currentawaythirdid = 0;
_currentplayerid = 0;
_currentevent = 0;
_currentadvert = 0;
_passcode = "";
_weburl = "";
_totalurl = "";
_sitename = "";
_translate = false;
_unsaved = false;
_version = "";
_ileaderboard = 0;
_bupdateleaderboards = false;
_checkcoderesult = "";
_ilastupdate = 0f;
_semail = "";
_isets = 0;
_iframes = 0;
_iplayoff = 0;
_ireserves = 0;
_ihome = 0;
_stable = "";
_soldtable = "";
_iscreen = 0;
_imgplayer1 = "";
_imgplayer2 = "";
_sappname = "";
_bscoredata = false;
_aformat = new String[(int) (0)];
java.util.Arrays.fill(_aformat,"");
_scaleh = 0f;
_scalev = 0f;
_scalet = 0f;
_scaled = 0f;
_scaleho = 0f;
_scalevo = 0f;
_swebshow = new String[(int) (8)];
java.util.Arrays.fill(_swebshow,"");
_ileadernumber = 0;
_layoutval = new anywheresoftware.b4a.keywords.LayoutValues();
_ileaderboardselected = 0;
_irowtag = 0;
_savailablenos = new String[(int) (10)];
java.util.Arrays.fill(_savailablenos,"");
_access = new anywheresoftware.b4a.objects.Accessibility.Accessibility2();
_dbdirectory = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_appdirectory = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
return "";
}
public static String  _progresshide(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * The text is translated before display; btype is passed as the dialog's cancelable flag.
 */
public static String  _progressshow(anywheresoftware.b4a.BA _ba,String _smessage,boolean _btype) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(_ba,anywheresoftware.b4a.BA.ObjectToCharSequence(_trans(_ba,_smessage)),_btype);
return "";
}
/**
 * Opens or creates bravetix.db, then geturl guarantees a settings row before the reads below. A
 * fresh row holds 0 in every integer column, so each parseDouble gets 0; AdminCode, tablenos and
 * starttime may come back null.
 */
public static String  _restoreglobals(anywheresoftware.b4a.BA _ba) throws Exception{
_mysql.Initialize(_dbdirectory,"bravetix.db",anywheresoftware.b4a.keywords.Common.True);
_geturl(_ba);
_admincode = _mysql.ExecQuerySingleResult("SELECT AdminCode FROM settings");
_currentcompetition = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT competitionid FROM settings")));
_currenttablenos = _mysql.ExecQuerySingleResult("SELECT tablenos FROM settings");
_currentgroup = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT groupid FROM settings")));
_currentmatch = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT matchid FROM settings")));
_currenthometeamid = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT hometeamid FROM settings")));
_currentawayteamid = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT awayteamid FROM settings")));
_currenthomeplayerid = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT homeplayerid FROM settings")));
_currentawayplayerid = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT awayplayerid FROM settings")));
_currentevent = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT event FROM settings")));
_currentstarttime = _mysql.ExecQuerySingleResult("SELECT starttime FROM settings");
return "";
}
/**
 * Derives layout factors from the device's size against a reference layout and applies them to
 * every view of the activity, then scales text sizes and translates text. Example: a 1080x1920
 * portrait screen with Scale 3 gives scaleh 1080/1440 = 0.75 and scalev 1920/2490 ≈ 0.771.
 */
public static String  _scaleall(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
anywheresoftware.b4a.objects.ButtonWrapper _bt = null;
anywheresoftware.b4a.objects.SpinnerWrapper _sp = null;
anywheresoftware.b4a.BA.IterableList _views = null;
int _i = 0;
_layoutval = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(_ba);
// reference layout is 480x830 in portrait and 800x510 in landscape
if (_layoutval.Width<_layoutval.Height) { 
_scaleh = (float) ((_layoutval.Width)/(double)(480*_layoutval.Scale));
_scalev = (float) ((_layoutval.Height)/(double)(830*_layoutval.Scale));
 }else {
_scaleh = (float) ((_layoutval.Width)/(double)(800*_layoutval.Scale));
_scalev = (float) ((_layoutval.Height)/(double)(510*_layoutval.Scale));
 };
// the smaller axis sets the text scale, the other axis gets an offset to keep "round" views centred
if (_scalev>=_scaleh) { 
_scaleho = (float) (0);
_scalevo = (float) (((_scalev/(double)_scaleh)-1)/(double)2);
// From the example, scalev/scaleh ≈ 1.028, so scalevo ≈ 0.014 and scalet = 0.75 divided by the
// user font scale; the division is undone for round views below, where width and height both end
// up times scaleh.
_scalet = (float) (_scaleh/(double)_access.GetUserFontScale());}
else {
_scaleho = (float) (((_scaleh/(double)_scalev)-1)/(double)2);
_scalevo = (float) (0);
_scalet = (float) (_scalev/(double)_access.GetUserFontScale());};
// Density from the layout values, kept for other modules; nothing else here reads it.
_scaled = _layoutval.Scale;
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_bt = new anywheresoftware.b4a.objects.ButtonWrapper();
_sp = new anywheresoftware.b4a.objects.SpinnerWrapper();
_views = _activity.GetAllViewsRecursive();
{
final int step32 = 1;
final int limit32 = (int) (_views.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit32 ;_i = _i + step32 ) {
// One wrapper object is reused for every view by swapping its underlying object.
_cv.setObject((android.view.View)(_views.Get(_i)));
try {
// Views tagged round keep their aspect ratio: width and height both scale by the smaller axis
// factor and the offset shifts them along the larger axis. Every other view is stretched
// independently on each axis.
if (anywheresoftware.b4a.keywords.Common.Not(_cv.getTag().equals((Object)("round")))) { 
_cv.setLeft((int) (anywheresoftware.b4a.keywords.Common.Round(_cv.getLeft()*_scaleh)));
_cv.setTop((int) (anywheresoftware.b4a.keywords.Common.Round(_cv.getTop()*_scalev)));
_cv.setWidth((int) (anywheresoftware.b4a.keywords.Common.Round(_cv.getWidth()*_scaleh)));
_cv.setHeight((int) (anywheresoftware.b4a.keywords.Common.Round(_cv.getHeight()*_scalev)));
 }else {
_cv.setLeft((int) (anywheresoftware.b4a.keywords.Common.Round(_cv.getLeft()*_scaleh+_cv.getWidth()*_scaleho)));
_cv.setTop((int) (anywheresoftware.b4a.keywords.Common.Round(_cv.getTop()*_scalev+_cv.getHeight()*_scalevo)));
_cv.setWidth((int) (anywheresoftware.b4a.keywords.Common.Round(_cv.getWidth()*_scalet*_access.GetUserFontScale())));
_cv.setHeight((int) (anywheresoftware.b4a.keywords.Common.Round(_cv.getHeight()*_scalet*_access.GetUserFontScale())));
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);anywheresoftware.b4a.keywords.Common.LogImpl("65505061","Skipped",0);
 };
// Every TextView subclass, buttons included, gets its text size scaled by scalet and its text
// passed through trans.
if (_cv.getObjectOrNull() instanceof android.widget.TextView) { 
_lb.setObject((android.widget.TextView)(_cv.getObject()));
_lb.setTextSize((float) (anywheresoftware.b4a.keywords.Common.Round(_lb.getTextSize()*_scalet)));
_lb.setText(BA.ObjectToCharSequence(_trans(_ba,_lb.getText())));
 };
if (_cv.getObjectOrNull() instanceof android.widget.Button) { 
_bt.setObject((android.widget.Button)(_cv.getObject()));
_bt.setText(BA.ObjectToCharSequence(_trans(_ba,_bt.getText())));
 };
// Spinners are not TextViews, so their text size needs this separate branch.
if (_cv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_sp.setObject((anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_cv.getObject()));
_sp.setTextSize((float) (anywheresoftware.b4a.keywords.Common.Round(_sp.getTextSize()*_scalet)));
 };
 }
};
return "";
}
/**
 * Copies one match's competition, group, tables, teams and players into the globals and into the
 * settings row, one query per column, so the choice survives a restart through restoreglobals.
 * _currentmatch must name an existing match, or parseDouble receives null and throws.
 */
public static String  _setmatch(anywheresoftware.b4a.BA _ba) throws Exception{
// Sets the app-wide DateTime formats so the start time below is written as yyyy-MM-dd HH:mm:ss
// text; the formats stay changed afterwards.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_mysql.ExecNonQuery("UPDATE settings SET matchid = "+BA.NumberToString(_currentmatch));
_currentgroup = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT groupid FROM matches WHERE matchid = "+BA.NumberToString(_currentmatch))));
_mysql.ExecNonQuery("UPDATE settings SET groupid = "+BA.NumberToString(_currentgroup));
_currentcompetition = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT competitionid FROM matches WHERE matchid = "+BA.NumberToString(_currentmatch))));
_mysql.ExecNonQuery("UPDATE settings SET competitionid = "+BA.NumberToString(_currentcompetition));
_currenttablenos = _mysql.ExecQuerySingleResult("SELECT tablenos FROM matches WHERE matchid = "+BA.NumberToString(_currentmatch));
// Table numbers are text, so quotes are doubled before being spliced into the literal.
_mysql.ExecNonQuery("UPDATE settings SET tablenos = '"+(_currenttablenos == null ? null : _currenttablenos.replace("'","''"))+"'");
_currenthometeamid = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT hometeamid FROM matches WHERE matchid = "+BA.NumberToString(_currentmatch))));
_mysql.ExecNonQuery("UPDATE settings SET hometeamid = "+BA.NumberToString(_currenthometeamid));
_currentawayteamid = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT awayteamid FROM matches WHERE matchid = "+BA.NumberToString(_currentmatch))));
_mysql.ExecNonQuery("UPDATE settings SET awayteamid = "+BA.NumberToString(_currentawayteamid));
_currenthomeplayerid = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT homeplayerid FROM matches WHERE matchid = "+BA.NumberToString(_currentmatch))));
_mysql.ExecNonQuery("UPDATE settings SET homeplayerid = "+BA.NumberToString(_currenthomeplayerid));
_currentawayplayerid = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult("SELECT awayplayerid FROM matches WHERE matchid = "+BA.NumberToString(_currentmatch))));
_mysql.ExecNonQuery("UPDATE settings SET awayplayerid = "+BA.NumberToString(_currentawayplayerid));
// an inactive match gets the current date and time as its start time
if ((_mysql.ExecQuerySingleResult("SELECT active FROM matches WHERE matchid = "+BA.NumberToString(_currentmatch))).equals(BA.NumberToString(0))) { 
// An active match keeps its recorded start time; only a match whose active column is 0 is
// restamped with now.
_mysql.ExecNonQuery("UPDATE matches SET starttime = '"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"' WHERE matchid = "+BA.NumberToString(_currentmatch));
 };
// Re-read from the matches row so both branches leave the same start time in the global and in
// settings.
_currentstarttime = _mysql.ExecQuerySingleResult("SELECT starttime FROM matches WHERE matchid = "+BA.NumberToString(_currentmatch));
_mysql.ExecNonQuery("UPDATE settings SET starttime = '"+_currentstarttime+"'");
return "";
}
/**
 * Returns the native text for an exact English match when translation is on, otherwise the input
 * unchanged. Quote doubling is only for the SQL literal; the returned string is never the escaped
 * copy.
 */
public static String  _trans(anywheresoftware.b4a.BA _ba,String _string) throws Exception{
String _strans = "";
String _snative = "";
_strans = "";
if (_string!= null) { 
_strans = _string.replace("'","''");
 };
// the original text is kept when no translation is found
if (_translate) { 
try {
_snative = _mysql.ExecQuerySingleResult("SELECT native FROM translations WHERE english = '"+_strans+"'");
// A null or empty native value counts as no translation, so untranslated rows fall back to the
// English text.
if (_snative!= null && !(_snative).equals("")) { 
_string = _snative;};
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
 };
 };
return _string;
}
/**
 * Inserts a player only when no row has that playerid; an existing player's details are never
 * changed here.
 */
public static String  _updateplayers(anywheresoftware.b4a.BA _ba,String _splayerid,String _sid,String _ssurname,String _sforename,String _simage,String _steamid,String _scode) throws Exception{
if ((_mysql.ExecQuerySingleResult2("SELECT COUNT(*) FROM players WHERE playerid = ?",new String[]{_splayerid})).equals(BA.NumberToString(0))) { 
_mysql.ExecNonQuery2("INSERT INTO players VALUES(?, ?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_splayerid,_sid,_ssurname,_sforename,_simage,_steamid,_scode}));
 };
return "";
}
/**
 * Inserts a score row when no row matches the match, set and frame, otherwise overwrites it.
 * Before overwriting, it warns if the opponent's stored player, second or third differs from the
 * incoming one. Incoming id strings must be numeric, as parseDouble throws on anything else.
 */
public static String  _updatescores(anywheresoftware.b4a.BA _ba,String _smatchid,String _ssetnum,String _sframe,String _stable,String _shomeid,String _sawayid,String _shomesecondid,String _sawaysecondid,String _shomethirdid,String _sawaythirdid,String _shomereserveid,String _sawayreserveid,String _shomebroke,String _shomewon,String _sawaybroke,String _sawaywon,String _sdish,String _sachieve,String _sforfeit,String _shomelock,String _sawaylock) throws Exception{
int _iplayer = 0;
int _isecond = 0;
int _ithird = 0;
if ((_mysql.ExecQuerySingleResult2("SELECT COUNT(*) FROM scores WHERE matchid = ? AND setno = ? AND frame = ?",new String[]{_smatchid,_ssetnum,_sframe})).equals(BA.NumberToString(0))) { 
_mysql.ExecNonQuery2("INSERT INTO scores VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_smatchid,_ssetnum,_sframe,_stable,_shomeid,_sawayid,_shomesecondid,_sawaysecondid,_shomethirdid,_sawaythirdid,_shomereserveid,_sawayreserveid,_shomebroke,_shomewon,_sawaybroke,_sawaywon,_sdish,_sachieve,_sforfeit,_shomelock,_sawaylock}));
 }else {
// warn when the opponent's stored players differ from the incoming ones
if (_ihome==0) { 
_iplayer = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult2("SELECT homeplayerid FROM scores WHERE matchid = ? AND setno = ? AND frame = ?",new String[]{_smatchid,_ssetnum,_sframe})));
_isecond = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult2("SELECT homesecondid FROM scores WHERE matchid = ? AND setno = ? AND frame = ?",new String[]{_smatchid,_ssetnum,_sframe})));
_ithird = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult2("SELECT homethirdid FROM scores WHERE matchid = ? AND setno = ? AND frame = ?",new String[]{_smatchid,_ssetnum,_sframe})));
if (((_iplayer!=(double)(Double.parseDouble(_shomeid))) && _iplayer!=0) || ((_isecond!=(double)(Double.parseDouble(_shomesecondid))) && _isecond!=0) || ((_ithird!=(double)(Double.parseDouble(_shomethirdid))) && _ithird!=0)) { 
_messageshow(_ba,"Opponent player changed",anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
_iplayer = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult2("SELECT awayplayerid FROM scores WHERE matchid = ? AND setno = ? AND frame = ?",new String[]{_smatchid,_ssetnum,_sframe})));
_isecond = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult2("SELECT awaysecondid FROM scores WHERE matchid = ? AND setno = ? AND frame = ?",new String[]{_smatchid,_ssetnum,_sframe})));
_ithird = (int)(Double.parseDouble(_mysql.ExecQuerySingleResult2("SELECT awaythirdid FROM scores WHERE matchid = ? AND setno = ? AND frame = ?",new String[]{_smatchid,_ssetnum,_sframe})));
if (((_iplayer!=(double)(Double.parseDouble(_sawayid))) && _iplayer!=0) || ((_isecond!=(double)(Double.parseDouble(_sawaysecondid))) && _isecond!=0) || ((_ithird!=(double)(Double.parseDouble(_sawaythirdid))) && _ithird!=0)) { 
_messageshow(_ba,"Opponent player changed",anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Every data column is overwritten, and updated is reset to 0 on this path, as the insert path
// also does.
_mysql.ExecNonQuery2("UPDATE scores SET homeplayerid = ?, homesecondid = ?, homethirdid = ?, homereserveid = ?, awayplayerid = ?, awaysecondid = ?, awaythirdid = ?, awayreserveid = ?, tableno = ?, homebroke = ?, awaybroke = ?, homewon = ?, awaywon = ?, dish = ?, achieve = ?, forfeit = ?, updated = 0, homelock = ?, awaylock = ? WHERE matchid = ? And setno = ? And frame = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_shomeid,_shomesecondid,_shomethirdid,_shomereserveid,_sawayid,_sawaysecondid,_sawaythirdid,_sawayreserveid,_stable,_shomebroke,_sawaybroke,_shomewon,_sawaywon,_sdish,_sachieve,_sforfeit,_shomelock,_sawaylock,_smatchid,_ssetnum,_sframe}));
 };
return "";
}
}
