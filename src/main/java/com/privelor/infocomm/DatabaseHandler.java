/*
 * Keeps the app's local SQLite cache of server-provided data and holds shared constants, plus a
 * few Android helpers for toasts, SMS and screen changes. Setup XML strings go through XMLParser
 * into the DOM. setInit, setInit2, setInit3 and setuserdetails each empty their target tables and
 * then refill them from that DOM. The many getters then read single rows back, usually selected by
 * a fixed idc slot, and fall back to a default string when the row is missing or the query throws.
 * A few slots are shared by pairs of methods: idc 2 and 3 in ms_userid, idc 1 and 2 in
 * ms_userprofile, and the idc 1 row in ms_vmn that marks the selected VMN.
 */
package com.privelor.infocomm;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.telephony.SmsManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.info.Info_op_type;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SQLiteOpenHelper subclass that also serves as a holder for URL and key constants. Most methods
 * call getWritableDatabase on each use, and only setURLCode and setInit close the connection
 * afterwards; SQLiteOpenHelper reopens it on the next call.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Log tag; most methods below log under their own literal tags instead.
	 */
	String TAG = "DatabaseHandler";

	/**
	 * Every server endpoint below is built by concatenating onto this base, so changing it moves
	 * all of them together.
	 */
	public static final String BASEURL = "http://recharge-portal.example/soft/";
	public static final String URLINIT = BASEURL + "users/get_xml";
	public static final String URLCHANGE = BASEURL
			+ "users/android_change_password/";
	public static final String LOGIN_URL = BASEURL
			+ "users/android_login/";
	public static final String FAQ = "";
	public static final String TNC = "";
	public static final String SUPPORT = "";
	public static final String URLOPTR = BASEURL + "operators/get_operators";
	public static final String URLOP_TYPE = BASEURL + "operators/get_op_types";
	/**
	 * The three report URLs end in an open query parameter, so the caller must append the
	 * username, ideally passed through urlEncoding first.
	 */
	public static final String URL_TRANSACTION = BASEURL + "transactions/get_all_transactions/?username=";
	public static final String URL_SUMMARY = BASEURL + "transactions/get_summery_transactions/?username=";
	public static final String URL_TRANSFER = BASEURL + "transactions/get_transfer_report/?username=";

	public static final String EXTRA_SEPRATOR = ".";
	/**
	 * Marker tokens shaped like #NAME#; no code in this class substitutes them.
	 */
	public static final String TXNID = "#TXNID#";
	public static final String BANKCODE = "#BANKCODE#";
	public static final String OPERATORCODE = "#OPCODE#";
	public static final String AMOUNT = "#AMOUNT#";
	public static final String MOBILE = "#MOBILE#";
	public static final String OLDPASSWDCODE = "#OLDP#";
	public static final String NEWPASSWDCODE = "#NEWP#";
	/**
	 * These numeric strings match the idc slots that setInit writes into ms_web, so
	 * getWeb(BALANCE) returns the BALANCE element text stored in slot 7. Slots 1 to 5 hold the
	 * LOGOURL, TCURL, FAQ, SUPPORT and FURL values.
	 */
	public static final String LONGCODE = "6";
	public static final String URL_GETID = BASEURL + "users/get_user/";
	public static final String BALANCE = "7";
	public static final String FUND_TRANSFER = "8";
	public static final String FUND_REQUEST = "9";
	public static final String REGISTER = "10";
	public static final String COMPLAINT = "11";
	public static final String LAST5 = "12";
	public static final String RECHARGE = "13";
	public static final String SAPERATOR = "14";
	public static final String MSGVAR = "15";
	public static final String MOBVAR = "16";
	public static final String PASS = "17";
	public static final String EPINFORMATE = "18";

	/**
	 * Query-string URL; the caller appends the number to look up after the trailing parameter
	 * name.
	 */
	public static final String CHKOPERATOR = "http://operator-lookup.example/selectoperator.php?num=";

	/**
	 * XML element names shared with code that parses report responses.
	 */
	public static final String KEY_TRANSACTIONINFO = "TRANSACTIONINFO";
	public static final String KEY_SUMMERY = "ROW";
	/**
	 * Non-final statics, so any caller can change the logo size for the whole process.
	 */
	public static int LOGO_WIDTH = 71;
	public static int LOGO_HEIGHT = 44;

	public static final String GET_UTILITY_REG_OP = BASEURL
			+ "/get_liasoningoperators.php";

	public static final String GET_UTILITY_REG_OP_FORM = BASEURL
			+ "/operators/get_liasonin_forms?opid=";

	public static final String SUBMIT_UTILITY_REG_OP_FORM = BASEURL
			+ "transactions/sendBillpayments/";

	public static final String SUBNEWUSERREG = "/register_app_user.php";

	public static final String GET_OPERATOR_OPERATOR_METHOD_LIST = BASEURL
			+ "/get_operator_pay_methods.php?";

	public static final String GET_UTILITY_FORM_PCNO_LIST = BASEURL
			+ "/operators/get_mseb_pc_numbers/";

	public static final String GET_UTILITY_FORM_BILLING_UNIT_LIST = BASEURL
			+ "/operators/get_mseb_bill_units/";

	/**
	 * Stored for toasts and asset loading; customToast casts it to Activity, so construct this
	 * with an Activity when toasts are needed.
	 */
	private Context context;

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which drops and recreates every table
	 * and so loses all cached data.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "ms_table.db";
	private static final String TABLE_VMN = "ms_vmn";
	private static final String TABLE_USERPROFILE = "ms_userprofile";
	private static final String TABLE_USERID = "ms_userid";
	private static final String TABLE_OPERATOR = "ms_operator";
	private static final String TABLE_OPERATORNEW = "ms_operatornew";
	private static final String TABLE_CACHE = "ms_cache";
	private static final String TABLE_URLCODE = "ms_urlcode";
	private static final String TABLE_PLANCODE = "ms_plancode";
	private static final String TABLE_BANK = "ms_bank";
	private static final String TABLE_LOGO = "ms_logo";
	private static final String TABLE_WEB = "ms_web";
	private static final String TABLE_OP_TYPE = "ms_op_type";

	/**
	 * Icon font loaded once per instance in the constructor; this class does not read it again.
	 */
	Typeface fontawesome;

	/**
	 * createFromAsset throws a RuntimeException if the font asset cannot be loaded, so a missing
	 * font file makes construction fail.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		fontawesome = Typeface.createFromAsset(context.getAssets(),
				"fonts/fontawesome-webfont.ttf");
	}
	/**
	 * Inflates the custom toast layout and styles it as success when value is true, or error when
	 * false, then shows it at the top of the screen, stretched to full width, for LENGTH_LONG. It
	 * throws ClassCastException if context is not an Activity.
	 */
	public void customToast(String msg, boolean value) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.custom_toast,
				(ViewGroup) ((Activity) context)
						.findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.image);

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(msg);

		if (value) {
			layout.setBackgroundColor(context.getResources().getColor(
					R.color.success_layout));
			image.setImageResource(R.drawable.ic_success);
			text.setTextColor(context.getResources().getColor(
					R.color.success));
		} else {
			layout.setBackgroundColor(context.getResources().getColor(
					R.color.error_layout));
			image.setImageResource(R.drawable.ic_error);

			text.setTextColor(context.getResources().getColor(
					R.color.error));
		}

		Toast t = new Toast(context);
		t.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
		t.setDuration(Toast.LENGTH_LONG);
		t.setView(layout);
		t.show();
	}

	/**
	 * Creates all eleven tables on first open. Most tables pair an autoincrement id with an idc
	 * column that the getters use as a slot or category selector instead of the id.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		String CREATE_TABLE = "CREATE TABLE ms_urlcode(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "_urlcode TEXT)";
		db.execSQL(CREATE_TABLE);

		CREATE_TABLE = "CREATE TABLE ms_userprofile(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,idc TEXT,userid TEXT,username TEXT,password TEXT,name TEXT,mobile TEXT,email TEXT)";
		db.execSQL(CREATE_TABLE);

		CREATE_TABLE = "CREATE TABLE ms_userid(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,idc INTEGER,user TEXT,pass TEXT)";
		db.execSQL(CREATE_TABLE);

		CREATE_TABLE = "CREATE TABLE ms_operator(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,idc INTEGER,name TEXT,code TEXT,logo TEXT,opid TEXT,optype TEXT)";
		db.execSQL(CREATE_TABLE);

		CREATE_TABLE = "CREATE TABLE ms_op_type(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,op_type INTEGER,op_val TEXT)";
		db.execSQL(CREATE_TABLE);

		CREATE_TABLE = "CREATE TABLE ms_cache(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,idc INTEGER,num TEXT,"
				+ "code TEXT)";
		db.execSQL(CREATE_TABLE);

		// ms_vmn has no primary key; setInit supplies id explicitly as i+1, and setVmn selects
		// rows by that id.
		CREATE_TABLE = "CREATE TABLE ms_vmn(id INTEGER,idc INTEGER,name TEXT)";
		db.execSQL(CREATE_TABLE);

		CREATE_TABLE = "CREATE TABLE ms_plancode(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,code TEXT,name TEXT)";
		db.execSQL(CREATE_TABLE);

		CREATE_TABLE = "CREATE TABLE ms_bank(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,name TEXT,acc TEXT,acno TEXT,ifsc TEXT,micr TEXT)";
		db.execSQL(CREATE_TABLE);

		// Single-column table: setInit stores at most one Base64 logo string here, and getLogo
		// reads its first row.
		CREATE_TABLE = "CREATE TABLE ms_logo(logo BLOB)";
		db.execSQL(CREATE_TABLE);

		CREATE_TABLE = "CREATE TABLE ms_web(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,idc INTEGER,name TEXT)";
		db.execSQL(CREATE_TABLE);

	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if exist

		Log.i(TAG, "Database Version: OLD: " +oldVersion + " = NEW: " + newVersion);

		// Drops every table, including ms_operatornew, which onCreate never creates (hence IF
		// EXISTS), and then rebuilds the schema. This is a destructive upgrade: nothing is
		// migrated.
		if (newVersion > oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_URLCODE);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERID);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_OPERATOR);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_OPERATORNEW);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_VMN);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLANCODE);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANK);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGO);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_WEB);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_OP_TYPE);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERPROFILE);
			onCreate(db);
		}

	}

	/**
	 * Parses a login response. Each MAINTAG element becomes one ms_userprofile row with id = idc =
	 * position + 1, and pass is stored as-is for every row. Every PLANCODE element then replaces
	 * the contents of ms_plancode. Parse failures in the profile part are not caught and propagate
	 * to the caller.
	 */
	public void setuserdetails(String downdata, String pass) {
		SQLiteDatabase db = this.getWritableDatabase();

		String KEY_RESPONSE = "RESPONSE";
		String KEY_USERID = "USERID";
		String KEY_USERNAME = "USERNAME";
		String KEY_NAME = "NAME";
		String KEY_MOBILE = "MOBILE";
		String KEY_EMAIL = "EMAIL";
		String KEY_PLANCODE = "PLANCODE";
		String KEY_PLANCODENAME = "NAME";
		String KEY_PLANCODECODE = "CODE";

		XMLParser parser = new XMLParser();
		String xml = downdata; // getting XML
		Document doc = parser.getDomElement(xml); // getting DOM element

		NodeList nl = doc.getElementsByTagName("MAINTAG");

		// Deleting the whole profile table also removes the idc 2 row written by changeApp_pin, so
		// getApp_pin falls back to its default after a login until a PIN is set again.
		db.delete(TABLE_USERPROFILE, null, null);
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);

			// The RESPONSE value is read and discarded; nothing here checks it before the profile
			// is overwritten.
			parser.getValue(e, KEY_RESPONSE);
			String userid = parser.getValue(e, KEY_USERID);
			String username = parser.getValue(e, KEY_USERNAME);
			String name = parser.getValue(e, KEY_NAME);
			String mobile = parser.getValue(e, KEY_MOBILE);
			String email = parser.getValue(e, KEY_EMAIL);

			ContentValues values = new ContentValues();

			// The first MAINTAG gets idc 1, the row getUserDetails reads. A second MAINTAG would
			// get idc 2, the slot getApp_pin reads.
			values.put("id", i + 1);
			values.put("idc", i + 1);
			values.put("userid", userid);
			values.put("username", username);
			values.put("password", pass);
			values.put("name", name);
			values.put("mobile", mobile);
			values.put("email", email);

			db.insert(TABLE_USERPROFILE, null, values);

		}
		// Plan codes are refreshed in their own try block, so a failure here leaves the profile
		// rows already inserted above in place.
		try {
			db.delete(TABLE_PLANCODE, null, null); // emptying TABLE_PLANCODE table
			nl = doc.getElementsByTagName(KEY_PLANCODE);
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);

				String tmp_name = parser.getValue(e, KEY_PLANCODENAME);
				String tmp_code = parser.getValue(e, KEY_PLANCODECODE);

				ContentValues values = new ContentValues();
				values.put("name", tmp_name);
				values.put("code", tmp_code);
				Log.i("" + tmp_code, "name gh==" + tmp_name);
				db.insert(TABLE_PLANCODE, null, values);

			}
		} catch (Exception e) {
			Log.i("", "error in get xml plan==" + e);
		}

	}

	/**
	 * Returns the idc 1 profile row as eight strings in table column order: id, idc, userid,
	 * username, password, name, mobile, email. If the row is missing or the query fails, all eight
	 * entries stay "".
	 */
	public String[] getUserDetails() {
		String[] result = { "", "", "", "", "", "", "", "" };

		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor cc = db.rawQuery("SELECT * FROM ms_userprofile where idc=1",
					null);

			if (cc.moveToFirst()) {
				// Column 0 is the integer id, so this check passes for any stored row; only a
				// missing row leaves the defaults.
				if (!cc.getString(0).equals("")) {
					result[0] = cc.getString(0);
					result[1] = cc.getString(1);
					result[2] = cc.getString(2);
					result[3] = cc.getString(3);
					result[4] = cc.getString(4);
					result[5] = cc.getString(5);
					result[6] = cc.getString(6);
					result[7] = cc.getString(7);
				}
			}
			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getWeb_pin" + e);
		}
		return result;
	}

	/**
	 * Looks up one setInit value by its ms_web slot, for example getWeb("7") for the balance
	 * entry. It returns "" when the slot has no row, holds an empty name, or the query throws.
	 */
	public String getWeb(String idc) {
		String ret = "";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor cc = db.rawQuery("select name from ms_web where idc=?",
					new String[] { idc });
			if (cc.getCount() != 0) {
				if (cc.moveToFirst()) {
					if (!cc.getString(0).equals("")) {
						ret = cc.getString(0);
					}
				}
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getWeb" + e);
		}
		Log.i("", "check get web==" + ret);
		return ret;
	}

	/**
	 * Returns the Base64 text of the downloaded logo stored by setInit, or "" when none was stored
	 * or the download produced no bytes.
	 */
	public String getLogo() {
		String ret = "";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor cc = db.rawQuery("select logo from ms_logo", null);

			if (cc.getCount() != 0) {
				if (cc.moveToFirst()) {
					if (!cc.getString(0).equals("")) {
						ret = cc.getString(0);
					}
				}
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getLogo" + e);
		}
		Log.i("", "check get logo==" + ret);
		return ret;
	}

	/**
	 * Fetches the URL with a blocking HTTP GET and returns the body Base64-encoded with NO_WRAP,
	 * so the result is one line. Any exception yields an empty array, which encodes to "". It
	 * blocks the calling thread, which is why setInit runs it inside getDownloadBkg.
	 */
	@SuppressWarnings("resource")
	public String DownloadFromUrl(String DownloadUrl) {
		byte[] imageBlob = new byte[1];
		DefaultHttpClient httpClient = new DefaultHttpClient();

		try {

			HttpGet request = new HttpGet(DownloadUrl);
			HttpResponse response = httpClient.execute(request);
			HttpEntity entity = response.getEntity();
			// The buffer is sized from the declared Content-Length, so the loop below reads
			// exactly that many bytes.
			int imageLength = (int) entity.getContentLength();
			InputStream is = entity.getContent();

			imageBlob = new byte[imageLength];

			int bytesRead = 0;
			// A single read may return fewer bytes than requested, so reading continues at offset
			// bytesRead until the buffer is full. For example, with a 1000-byte body the reads
			// might be 600 and then 400.
			while (bytesRead < imageLength) {
				int n = is.read(imageBlob, bytesRead, imageLength - bytesRead);
				bytesRead += n;

			}
		} catch (Exception e) {
			// Replaces any partially filled buffer, so a failed download encodes to "" instead of
			// returning truncated data.
			imageBlob = new byte[0];
		} finally {
			// Runs on both success and failure, releasing the client's connections.
			httpClient.getConnectionManager().shutdown();
		}

		return Base64.encodeToString(imageBlob, Base64.NO_WRAP);
	}

	// downloads the logo image in the background
	class getDownloadBkg extends AsyncTask<String, Void, String> {

		/**
		 * Runs the download off the calling thread. setInit still blocks on get() until this
		 * returns.
		 */
		@Override
		protected String doInBackground(String... args) {

			return DownloadFromUrl(args[0]);
		}

	}

	// saving url code
	public void setURLCode(String value) {
		SQLiteDatabase db = this.getWritableDatabase();
		Log.i("", "inserturlcode==" + value);
		// Emptying the table first keeps at most one url code row, which is the one getUrlCode
		// reads.
		db.delete(TABLE_URLCODE, null, null);
		ContentValues values = new ContentValues();
		values.put("_urlcode", value);
		Log.i("", "value in url code table==" + value);
		db.insert(TABLE_URLCODE, null, values);
		// Closes the handle; later calls reopen it through getWritableDatabase.
		db.close(); // Closing database connection

	}

	// getting url code
	public String getUrlCode() {
		// Returns the single stored url code, or "" when none is stored, it is empty, or the query
		// fails.
		String ret = "";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor cc = db.rawQuery("select _urlcode from ms_urlcode", null);

			if (cc.getCount() != 0) {
				if (cc.moveToFirst()) {
					if (!cc.getString(0).equals("")) {
						ret = cc.getString(cc
								.getColumnIndexOrThrow("_urlcode"));
					}
				}
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getWeb" + e);
		}
		Log.i("", "check get URL code==" + ret);
		return ret;
	}

	/**
	 * Parses the init XML and refreshes four groups in sequence: VMNs, plan codes, bank details,
	 * and then the WEB settings plus the logo. Each group has its own try, so a failure in one
	 * group leaves the earlier groups written and still attempts the later ones. An outer catch
	 * covers a failure to open or parse.
	 */
	public void setInit(String downdata) {

		Log.i("", "vmn get xml==" + downdata);
		try {

			SQLiteDatabase db = this.getWritableDatabase();

			String KEY_VMNNO = "VMNNO";
			String KEY_PLANCODE = "PLANCODE";
			String KEY_PLANCODENAME = "NAME";
			String KEY_PLANCODECODE = "CODE";
			String KEY_BANKCODE = "BANKDETAILS";
			String KEY_BANKNAME = "BANKNAME";
			String KEY_BANKACCNAME = "ACCNAME";
			String KEY_BANKACNO = "ACNO";
			String KEY_BANKIFSC = "IFSC";
			String KEY_BANKMICR = "MICR";

			String KEY_WEB = "WEB";
			String KEY_LOGOURL = "LOGOURL";
			String KEY_TCURL = "TCURL";
			String KEY_FAQ = "FAQ";
			String KEY_SUPPORT = "SUPPORT";
			String KEY_FORWARDING = "FURL";
			String KEY_LONGCODE = "LONGCODE";
			String KEY_BALANCE = "BALANCE";
			String KEY_FUND_TRANSFER = "FUND_TRANSFER";
			String KEY_FUND_REQUEST = "FUND_REQUEST";
			String KEY_REGISTER = "REGISTER";
			String KEY_COMPLAINT = "COMPLAINT";
			String KEY_LAST5 = "LAST5";
			String KEY_RECHARGE = "RECHARGE";
			String KEY_SAPERATOR = "SAPERATOR";
			String KEY_MSGVAR = "MSGVAR";
			String KEY_MOBVAR = "MOBVAR";
			String KEY_PASS = "PASS";

			XMLParser parser = new XMLParser();
			String xml = downdata; // getting XML
			Document doc = parser.getDomElement(xml); // getting DOM element

			NodeList nl;

			try {
				// Each VMNNO element's text becomes one row with id i+1. Only the first element is
				// marked idc 1, the selection read by getVmn and getVmnId, until setVmn changes
				// it.
				db.delete(TABLE_VMN, null, null); // emptying TABLE_VMN table
				nl = doc.getElementsByTagName(KEY_VMNNO);
				String tmp_name;
				ContentValues values;

				for (int i = 0; i < nl.getLength(); i++) {

					// Takes the element's first child node value directly; for a plain text node
					// this is the number text.
					tmp_name = this.getElementValueVMN(nl.item(i));

					values = new ContentValues();

					values.put("id", i + 1);
					values.put("idc", (i == 0 ? 1 : 0));
					values.put("name", tmp_name);
					Log.i("" + (i == 0 ? 1 : 0), "value in vmn table=="
							+ tmp_name);
					db.insert(TABLE_VMN, null, values);
				}
			} catch (Exception e) {
				Log.i("", "error in get xml vmn==" + e);
			}
			// Same plan-code refresh as in setuserdetails. Whichever of the two methods runs last
			// decides the ms_plancode contents.
			try {
				db.delete(TABLE_PLANCODE, null, null); // emptying TABLE_PLANCODE
														// table
				nl = doc.getElementsByTagName(KEY_PLANCODE);
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);

					String tmp_name = parser.getValue(e, KEY_PLANCODENAME);
					String tmp_code = parser.getValue(e, KEY_PLANCODECODE);

					ContentValues values = new ContentValues();
					values.put("name", tmp_name);
					values.put("code", tmp_code);
					Log.i("" + tmp_code, "name gh==" + tmp_name);
					db.insert(TABLE_PLANCODE, null, values);

				}
			} catch (Exception e) {
				Log.i("", "error in get xml plan==" + e);
			}

			try {

				// Each BANKDETAILS element becomes one row. Its five child values map to name,
				// acc, acno, ifsc and micr in that order; getBanks and getLog read them back by
				// position.
				db.delete(TABLE_BANK, null, null); // emptying TABLE_BANK table
				nl = doc.getElementsByTagName(KEY_BANKCODE);
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);

					String tmp_bankname = parser.getValue(e, KEY_BANKNAME);
					String tmp_accname = parser.getValue(e, KEY_BANKACCNAME);
					String tmp_acno = parser.getValue(e, KEY_BANKACNO);
					String tmp_ifsc = parser.getValue(e, KEY_BANKIFSC);
					String tmp_micr = parser.getValue(e, KEY_BANKMICR);
					ContentValues values = new ContentValues();
					values.put("name", tmp_bankname);
					values.put("acc", tmp_accname);
					values.put("acno", tmp_acno);
					values.put("ifsc", tmp_ifsc);
					values.put("micr", tmp_micr);

					db.insert(TABLE_BANK, null, values);
				}

			} catch (Exception e) {
				Log.i("", "error in get xml==" + e);
			}

			// Only the first WEB element is used. Both ms_web and ms_logo are emptied before any
			// value is read, so a failure below leaves them empty or partly filled.
			try {
				db.delete(TABLE_WEB, null, null);
				db.delete(TABLE_LOGO, null, null);
				nl = doc.getElementsByTagName(KEY_WEB);

				// item(0) is null when no WEB element exists; the first getValue on it then throws
				// inside the logging try below.
				Element e = (Element) nl.item(0);

				// This block only logs values. Its catch lets the inserts below run anyway, where
				// a null element would throw again and be caught by the outer handler.
				try {
					String tmp = parser.getValue(e, KEY_LOGOURL);
					Log.i("1", "check me==" + tmp);
					tmp = parser.getValue(e, KEY_TCURL);
					Log.i("2", "check me==" + tmp);
					tmp = parser.getValue(e, KEY_FAQ);
					Log.i("3", "check me==" + tmp);
					tmp = parser.getValue(e, KEY_SUPPORT);
					Log.i("4", "check me==" + tmp);
					tmp = parser.getValue(e, KEY_FORWARDING);
					Log.i("5", "check me==" + tmp);
					tmp = parser.getValue(e, KEY_LONGCODE);
					Log.i("6", "check me==" + tmp);
					tmp = parser.getValue(e, KEY_BALANCE);
					Log.i("7", "check me==" + tmp);
					tmp = parser.getValue(e, KEY_FUND_TRANSFER);
					Log.i("8", "check me==" + tmp);
					tmp = parser.getValue(e, KEY_FUND_REQUEST);
					Log.i("9", "check me==" + tmp);
					tmp = parser.getValue(e, KEY_REGISTER);
					Log.i("10", "check me==" + tmp);
					tmp = parser.getValue(e, KEY_COMPLAINT);
					Log.i("11", "check me==" + tmp);
					tmp = parser.getValue(e, KEY_LAST5);
					Log.i("12", "check me==" + tmp);
					tmp = parser.getValue(e, KEY_RECHARGE);
					Log.i("13", "check me==" + tmp);

				} catch (Exception e1) {
					Log.i("", "error in get xml web===" + e1);
					e1.printStackTrace();

				}

				// Writes seventeen rows, one per slot. The slot numbers match the numeric
				// constants at the top of the class; for example, slot 13 holds RECHARGE and slot
				// 17 holds PASS.
				ContentValues values = new ContentValues();

				values.put("idc", 1);
				values.put("name", parser.getValue(e, KEY_LOGOURL));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 2);
				values.put("name", parser.getValue(e, KEY_TCURL));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 3);
				values.put("name", parser.getValue(e, KEY_FAQ));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 4);
				values.put("name", parser.getValue(e, KEY_SUPPORT));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 5);
				values.put("name", parser.getValue(e, KEY_FORWARDING));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 6);
				values.put("name", parser.getValue(e, KEY_LONGCODE));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 7);
				values.put("name", parser.getValue(e, KEY_BALANCE));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 8);
				values.put("name", parser.getValue(e, KEY_FUND_TRANSFER));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 9);
				values.put("name", parser.getValue(e, KEY_FUND_REQUEST));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 10);
				values.put("name", parser.getValue(e, KEY_REGISTER));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 11);
				values.put("name", parser.getValue(e, KEY_COMPLAINT));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 12);
				values.put("name", parser.getValue(e, KEY_LAST5));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 13);
				values.put("name", parser.getValue(e, KEY_RECHARGE));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 14);
				values.put("name", parser.getValue(e, KEY_SAPERATOR));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 15);
				values.put("name", parser.getValue(e, KEY_MSGVAR));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 16);
				values.put("name", parser.getValue(e, KEY_MOBVAR));
				db.insert(TABLE_WEB, null, values);

				values = new ContentValues();
				values.put("idc", 17);
				values.put("name", parser.getValue(e, KEY_PASS));
				db.insert(TABLE_WEB, null, values);

				// execute(...).get() waits for the background download to finish, so setInit
				// blocks here for the whole HTTP request. A failed download stores "".
				values = new ContentValues();
				// download the logo image in an AsyncTask and store it as a Base64 string
				values.put("logo", new getDownloadBkg().execute(
						parser.getValue(e, KEY_LOGOURL)).get());
				db.insert(TABLE_LOGO, null, values);
			} catch (Exception e) {
				Log.i("", "error in get xml web==" + e);
			}

			// Reached only if every step above ran without escaping the inner catches.
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log.d("chk", "setInit:"+e);
		}
	}

	// for pre/postpaid
	public void setInit2(String downdata) {
		// Rebuilds ms_operator from the first PREPAIDMOBILE and first POSTPAIDMOBILE sections,
		// tagging the rows "Pre" and "Post". The table is emptied once before the prepaid pass, so
		// both sets end up side by side. Nothing here is caught except around the logo put, so a
		// missing section or a non-numeric RTYPE throws to the caller after partial inserts.
		Log.d("chk1",downdata);
		SQLiteDatabase db = this.getWritableDatabase();

		/*
		 * <OPERATOR> <RTYPE>1</RTYPE> <OPID>1</OPID> <OPNAME>airtel </OPNAME>
		 * <OPCODE>AT</OPCODE> <LOGO>...</LOGO> </OPERATOR>
		 */

		String KEY_OPERATOR = "OPERATOR";
		String KEY_OPERATORID = "OPID";
		String KEY_OPERATORNAME = "OPNAME";
		String KEY_OPERATORCODE = "OPCODE";
		String KEY_RTYPE = "RTYPE";
		String KEY_OPTYPE = "OPTYPE";
		String KEY_LOGO = "LOGO";

		XMLParser parser = new XMLParser();
		String xml = downdata; // getting XML
		Document doc = parser.getDomElement(xml); // getting DOM element

		int i;

		// If no PREPAIDMOBILE element exists, pre_e is null and the next line throws
		// NullPointerException before anything is deleted.
		NodeList pre=doc.getElementsByTagName("PREPAIDMOBILE");
		Element pre_e = (Element) pre.item(0);
		NodeList nl = pre_e.getElementsByTagName(KEY_OPERATOR); // operator
		
		// Deleting only after the prepaid section has been found means a response without that
		// section leaves the old operators in place.
		db.delete(TABLE_OPERATOR, null, null); // emptying TABLE_OPERATOR table
		
		Log.i("OPERATOR SIZE", "operatore size===" + nl.getLength());

		for (i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);

			String idc = parser.getValue(e, KEY_RTYPE);
			String type = parser.getValue(e, KEY_OPTYPE);
			String opid = parser.getValue(e, KEY_OPERATORID);
			String name = parser.getValue(e, KEY_OPERATORNAME);
			String code = parser.getValue(e, KEY_OPERATORCODE);
			String logo = parser.getValue(e, KEY_LOGO);
			Log.d("Values",idc+type+name+code+logo+"\n");
			ContentValues values = new ContentValues();

			// RTYPE becomes idc, the category key that getOperator filters on. For example, RTYPE
			// 1 gives idc 1.
			values.put("idc", Integer.parseInt(idc));
			values.put("name", name);
			values.put("code", code);
			values.put("opid", opid);
			values.put("optype", "Pre");
			
			try {
				values.put("logo", logo);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			db.insert(TABLE_OPERATOR, null, values);

		}
		
		/// postpaid
		
		pre=doc.getElementsByTagName("POSTPAIDMOBILE");
	    // The postpaid section uses the same lookup; if it is missing, the prepaid rows are
	    // already committed when the exception propagates.
	    pre_e = (Element) pre.item(0);
	    nl = pre_e.getElementsByTagName(KEY_OPERATOR); // operator
		
		Log.i("OPERATOR SIZE", "operatore size===" + nl.getLength());

		for (i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);

			String idc = parser.getValue(e, KEY_RTYPE);
			String type = parser.getValue(e, KEY_OPTYPE);
			String opid = parser.getValue(e, KEY_OPERATORID);
			String name = parser.getValue(e, KEY_OPERATORNAME);
			String code = parser.getValue(e, KEY_OPERATORCODE);
			String logo = parser.getValue(e, KEY_LOGO);
			Log.d("Values",idc+type+name+code+logo+"\n");
			ContentValues values = new ContentValues();

			// A postpaid RTYPE of "1" is stored as idc 0, so getOperator("1") lists only prepaid
			// operators while postpaid ones sit under "0". Any other RTYPE is kept as is, for
			// example 3 stays 3.
			if (idc.equalsIgnoreCase("1")){
				values.put("idc", "0");
			}
			else{
				values.put("idc", Integer.parseInt(idc));
			}
			values.put("name", name);
			values.put("code", code);
			values.put("opid", opid);
			values.put("optype", "Post");
			
			try {
				values.put("logo", logo);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			db.insert(TABLE_OPERATOR, null, values);

		}
		
		

	}

	// for operator types
	public void setInit3(String downdata) {
		// Replaces ms_op_type with one row per TYPE element (OP_ID to op_type, OP_VAL to op_val)
		// and then appends a fixed BillPAY entry. A non-numeric OP_ID throws NumberFormatException
		// after the table has been emptied.
		SQLiteDatabase db = this.getWritableDatabase();

		/*<TYPE>
		<OP_ID>1</OP_ID>
		<OP_VAL>Mobile</OP_VAL>
	</TYPE>*/
		
           
		String KEY_OP_TYPE = "TYPE";
		String KEY_OP_ID = "OP_ID";
		String KEY_OP_VAL = "OP_VAL";

		XMLParser parser = new XMLParser();
		String xml = downdata; // getting XML
		Document doc = parser.getDomElement(xml); // getting DOM element

		int i;

		NodeList nl = doc.getElementsByTagName(KEY_OP_TYPE);
		db.delete(TABLE_OP_TYPE, null, null); // emptying TABLE_OP_TYPE table

		Log.i("", "operatore size===" + nl.getLength());

		for (i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			String idc = parser.getValue(e, KEY_OP_ID);
			String name = parser.getValue(e, KEY_OP_VAL);
			ContentValues values = new ContentValues();
			// The parsed OP_ID is stored as the op_type column, which getOptypearr reads back as
			// the Info_op_type id.
			values.put("op_type", Integer.parseInt(idc));
			values.put("op_val", name);
			Log.i(""+name, "Rtype of oppp==" + Integer.parseInt(idc));
			db.insert(TABLE_OP_TYPE, null, values);
		}		
		
		// Appended after the parsed types, so getOptypearr lists BillPAY last under op_type 0. If
		// the server also sends OP_ID 0, two entries share that id.
		ContentValues values = new ContentValues();
		values.put("op_type", "0");
		values.put("op_val", "BillPAY");
		Log.i(""+values.get("op_val"), "Rtype of oppp==" + values.get("op_type"));
		db.insert(TABLE_OP_TYPE, null, values);

	}
	/**
	 * Returns the value of the first child node, which is the text for an element such as
	 * <VMNNO>123</VMNNO>. It returns "" for a null node or a node without children, and a first
	 * child that is an element yields null.
	 */
	public final String getElementValueVMN(Node elem) {
		Node kid;
		if (elem != null) {
			if (elem.hasChildNodes()) {
				kid = elem.getFirstChild();
				if (kid != null) {
					return kid.getNodeValue();
				}
			}
		}
		return "";
	}

	/**
	 * Returns the stored logo string of the first operator row with this exact name, or "N/A" when
	 * there is no match, the logo is empty, or the query fails.
	 */
	public String getOpLogo(String name) {
		String ret = "N/A";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor cc = db.rawQuery(
					"select logo from ms_operator where name=?",
					new String[] { name });
			if (cc.getCount() != 0) {
				if (cc.moveToFirst()) {
					if (!cc.getString(cc.getColumnIndex("logo")).equals(""))
						ret = cc.getString(cc.getColumnIndex("logo"));
				}
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getCache" + e);
		}
		Log.d("ret",ret+"");
		return ret;
	}

	// for getting operator code
	public String[] getCode(String name) {
		// Returns {code, optype, opid} for the first operator row with this name. All three
		// default to "NL" when there is no match. An empty code keeps "NL" while optype and opid
		// are still taken from the row.
		String ret = "NL";
		String optype = "NL";
		String opid = "NL";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor cc = db.rawQuery(
					"select code,optype,opid from ms_operator where name=?",
					new String[] { name });
			if (cc.getCount() != 0) {
				if (cc.moveToFirst()) {
					if (!cc.getString(0).equals(""))
						ret = cc.getString(0);
					optype = cc.getString(1);
					opid = cc.getString(2);
				}
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getCache" + e);
		}
		String[] ind = { "", "", "" };
		ind[0] = ret;
		ind[1] = optype;
		ind[2] = opid;
		return ind;
	}

	/**
	 * Reads the mode value that setMode keeps in the pass column of ms_userid slot 3. Returns "2"
	 * when no non-empty value is stored.
	 */
	public String getMode() {
		String result = "2";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor cc = db.rawQuery("SELECT pass FROM ms_userid where idc=3",
					null);

			if (cc.moveToFirst()) {
				if (!cc.getString(0).equals("")) {
					result = cc.getString(0);
				}
			}
			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getMode" + e);
		}
		return result;
	}

	/**
	 * Replaces the single idc 3 row, with user left empty and the mode in pass. It returns true
	 * even when the write failed, because errors are only logged.
	 */
	public Boolean setMode(String set_mode) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(TABLE_USERID, "idc=3", null);
			ContentValues values = new ContentValues();
			values.put("idc", 3);
			values.put("user", "");
			values.put("pass", set_mode);
			db.insert(TABLE_USERID, null, values);
		} catch (Exception e) {
			Log.d("chk", "setMode" + e);
		}
		return true;
	}

	/**
	 * Lists the names of operators whose idc matches the category string, in cursor order. An
	 * empty match gives a zero-length array. If the query throws before the array is rebuilt, the
	 * caller gets {"blank", null}.
	 */
	public String[] getOperator(String idc) {
		String[] result = new String[2];
		result[0] = "blank";
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			Cursor cc = db.rawQuery("SELECT id,name FROM ms_operator where idc=?",
					new String[] { idc });

			// The result is resized to the row count, so the placeholder above survives only when
			// rawQuery itself fails.
			result = new String[cc.getCount()];
			if (cc.moveToFirst()) {
				for (int i = 0; i < cc.getCount(); i++) {
					result[i] = cc.getString(1);
					cc.moveToNext();
				}
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getOperator" + e);
		}
		return result;

	}

	// operator types (DTH, prepaid, postpaid, ...)
	public ArrayList<Info_op_type> getOptypearr(){
		// Builds one Info_op_type for each ms_op_type row from column 1 (op_type) and column 2
		// (op_val). There is no try here, so database errors reach the caller, and an empty table
		// gives an empty list.
		ArrayList<Info_op_type> arrReceive = new ArrayList<Info_op_type>();
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "SELECT * FROM " + TABLE_OP_TYPE;
		Cursor csr = db.rawQuery(query,null);
		if(csr.moveToFirst())
		{
			do{
				Info_op_type record = new Info_op_type();
				record.op_id(csr.getInt(1));
				record.op_val(csr.getString(2));
				arrReceive.add(record);
			}while(csr.moveToNext());
		}
		csr.close();
		
		return arrReceive;	}

	/**
	 * Returns the bank names from ms_bank in cursor order. It uses the same resize and "blank"
	 * fallback as getOperator.
	 */
	public String[] getFundRequest() {
		String[] result = new String[2];
		result[0] = "blank";
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			Cursor cc = db.rawQuery("SELECT id,name FROM ms_bank", null);
			result = new String[cc.getCount()];
			if (cc.moveToFirst()) {
				for (int i = 0; i < cc.getCount(); i++) {
					result[i] = cc.getString(1);
					cc.moveToNext();
				}
			}
			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getFundRequest" + e);
		}
		return result;
	}

	/**
	 * Returns the code column of the first bank row with this name. Returns "NL" when nothing
	 * matches, the value is empty, or the query throws and is caught.
	 */
	public String getBankCodeByName(String name) {
		String ret = "NL";
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			Cursor cc = db.rawQuery(
					"select code from ms_bank where name=?", new String[] { name });
			if (cc.getCount() != 0) {
				if (cc.moveToFirst()) {
					if (!cc.getString(0).equals("")) {
						ret = cc.getString(0);
					}
				}
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getBankCodeByName" + e);
		}

		return ret;
	}

	/**
	 * Formats each bank row as a five-line label (name, account name, account number, IFSC, MICR)
	 * from columns 1 to 5, in the order setInit inserted them.
	 */
	public String[] getBanks() {
		String[] result = new String[2];
		result[0] = "blank";
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			Cursor cc = db.rawQuery("SELECT * FROM ms_bank", null);
			result = new String[cc.getCount()];
			if (cc.moveToFirst()) {
				for (int i = 0; i < cc.getCount(); i++) {
					result[i] = "B.Name:" + cc.getString(1) + "\nA/C Name:"
							+ cc.getString(2) + "\nA/C no:" + cc.getString(3)
							+ "\nIFSC:" + cc.getString(4) + "\nMICR:"
							+ cc.getString(5);
					cc.moveToNext();
				}
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getPlanName" + e);
		}
		return result;
	}

	/**
	 * Returns all plan names from ms_plancode; pair it with getPlanCodeByName to turn a chosen
	 * name back into its code.
	 */
	public String[] getPlanName() {
		String[] result = new String[2];
		result[0] = "blank";
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			Cursor cc = db.rawQuery("SELECT id,name FROM ms_plancode", null);
			result = new String[cc.getCount()];
			if (cc.moveToFirst()) {
				for (int i = 0; i < cc.getCount(); i++) {
					result[i] = cc.getString(1);
					cc.moveToNext();
				}
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getPlanName" + e);
		}
		return result;
	}

	/**
	 * Returns the code of the first plan row with this exact name, or "NL" when there is none, the
	 * code is empty, or the query fails.
	 */
	public String getPlanCodeByName(String name) {
		String ret = "NL";
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			Cursor cc = db.rawQuery(
					"select code from ms_plancode where name=?",
					new String[] { name });
			if (cc.getCount() != 0) {
				if (cc.moveToFirst()) {
					if (!cc.getString(0).equals("")) {
						ret = cc.getString(0);
					}
				}
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getPlanCodeByName" + e);
		}

		return ret;
	}
	/**
	 * The PIN is kept in the userid column of the profile row at idc 2, written by changeApp_pin.
	 * When that row is absent or empty, the literal default is returned.
	 */
	public String getApp_pin() {
		String result = "1234";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor cc = db
					.rawQuery("SELECT userid FROM ms_userprofile where idc=2",
							null);

			if (cc.moveToFirst()) {
				if (!cc.getString(0).equals("")) {
					result = cc.getString(0);
				}
			}
			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getApp_pin" + e);
		}
		return result;
	}

	/**
	 * Replaces the idc 2 profile row, storing the new PIN in userid and empty strings elsewhere.
	 * The explicit id 2 must not clash with a login row, which holds id 1 when setuserdetails saw
	 * one MAINTAG.
	 */
	public void changeApp_pin(String set) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(TABLE_USERPROFILE, "idc=2", null);
			ContentValues values = new ContentValues();
			values.put("id", 2);
			values.put("idc", 2);
			values.put("userid", set);
			values.put("username", "");
			values.put("password", "");
			values.put("name", "");
			values.put("mobile", "");
			values.put("email", "");
			db.insert(TABLE_USERPROFILE, null, values);
		} catch (Exception e) {
			Log.d("chk", "changeApp_pin" + e);
		}
	}

	/**
	 * Returns the name of the VMN row currently flagged idc 1, or "" when none is flagged or the
	 * query fails.
	 */
	public String getVmn() {
		String result = "";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor cc = db.rawQuery("SELECT name FROM ms_vmn where idc=1", null);

			if (cc.moveToFirst()) {
				if (!cc.getString(0).equals("")) {
					result = cc.getString(0);
				}
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getVmn" + e);
		}
		return result;
	}

	/**
	 * Lists every stored VMN name regardless of selection, logging each one. It uses the same
	 * resize and "blank" fallback as getOperator.
	 */
	public String[] getVmns() {
		String[] result = new String[2];
		result[0] = "blank";
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			Cursor cc = db.rawQuery("SELECT name FROM ms_vmn", null);
			result = new String[cc.getCount()];
			if (cc.moveToFirst()) {
				for (int i = 0; i < cc.getCount(); i++) {
					result[i] = cc.getString(0);
					Log.w("" + i, "my vmn no===" + result[i]);
					cc.moveToNext();
				}
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getVmns" + e);
		}
		return result;
	}

	/**
	 * Returns the id of the flagged VMN, which is the value setVmn expects. Defaults to 1 when no
	 * row is flagged.
	 */
	public int getVmnId() {
		int result = 1;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			Cursor cc = db.rawQuery("SELECT id FROM ms_vmn where idc=1", null);

			if (cc.moveToFirst()) {
				result = cc.getInt(0);
				cc.moveToNext();
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getVmnId" + e);
		}
		return result;
	}

	/**
	 * Moves the selection in two steps: first every row's idc is cleared to 0, then the row whose
	 * id matches is set to 1. An id with no row leaves nothing selected, and getVmn then returns
	 * "". Always returns true.
	 */
	public Boolean setVmn(String id) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues args = new ContentValues();
			args.put("idc", "0");
			db.update(TABLE_VMN, args, null, null);

			args = new ContentValues();
			args.put("idc", "1");
			db.update(TABLE_VMN, args, "id=?", new String[] { id });
		} catch (Exception e) {
			Log.d("chk", "setMode" + e);
		}
		return true;
	}

	/**
	 * Empties every cached table and drops ms_operatornew, leaving the schema otherwise intact.
	 * Unlike onUpgrade it does not recreate anything, so a later reference to ms_operatornew
	 * depends on it not being used.
	 */
	public void updateDlt() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_OP_TYPE, null, null);
		db.delete(TABLE_WEB, null, null);
		db.delete(TABLE_USERID, null, null);
		db.delete(TABLE_URLCODE, null, null);
		db.delete(TABLE_USERPROFILE, null, null);
		db.delete(TABLE_PLANCODE, null, null);
		db.delete(TABLE_OPERATOR, null, null);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_OPERATORNEW);
		db.delete(TABLE_CACHE, null, null);
		db.delete(TABLE_VMN, null, null);
		db.delete(TABLE_BANK, null, null);
		db.delete(TABLE_LOGO, null, null);
	}

	/**
	 * Dumps several tables to the debug log, column by column. A failure in any query stops the
	 * remaining dumps through the single catch.
	 */
	public void getLog() {
		String selectQuery = "SELECT  * FROM " + TABLE_USERID;

		SQLiteDatabase db = this.getWritableDatabase();
		try {

			Cursor cc;

			cc = db.rawQuery("select * from ms_operator", null);
			if (cc.moveToFirst()) {
				do {
					Log.d("chk", "" + cc.getString(0));
				} while (cc.moveToNext());
			}
			cc.close();
			Log.d("chk", "--------------------------------------------");

			cc = db.rawQuery(selectQuery, null);
			if (cc.moveToFirst()) {
				do {
					// the pass column is left out of the log
					Log.d("chk", "" + cc.getString(0) + "  " + cc.getString(1)
							+ "  " + cc.getString(2));
				} while (cc.moveToNext());
			}
			cc.close();
			Log.d("chk", "--------------------------------------------");

			cc = db.rawQuery("SELECT  * FROM ms_vmn", null);
			if (cc.moveToFirst()) {
				do {
					Log.d("chk", "" + cc.getString(0) + "  " + cc.getString(1)
							+ "  " + cc.getString(2));
				} while (cc.moveToNext());
			}
			cc.close();

			Log.d("chk", "--------------------------------------------");

			cc = db.rawQuery("SELECT  * FROM ms_bank", null);
			if (cc.moveToFirst()) {
				do {
					Log.d("chk", "" + cc.getString(0) + "  " + cc.getString(1)
							+ "  " + cc.getString(2) + "  " + cc.getString(3)
							+ "  " + cc.getString(4));
				} while (cc.moveToNext());
			}
			cc.close();
			Log.d("chk", "--------------------------------------------");

			cc = db.rawQuery("SELECT  * FROM ms_plancode", null);
			if (cc.moveToFirst()) {
				do {
					Log.d("chk", "" + cc.getString(0) + "  " + cc.getString(1)
							+ "  " + cc.getString(2));
				} while (cc.moveToNext());
			}
			cc.close();
			Log.d("chk", "--------------------------------------------");

			cc = db.rawQuery("SELECT  * FROM ms_logo", null);
			if (cc.moveToFirst()) {
				do {
					Log.d("chk", "" + cc.getString(0));
				} while (cc.moveToNext());
			}
			cc.close();
			Log.d("chk", "--------------------------------------------");

			cc = db.rawQuery("SELECT  * FROM ms_web", null);
			if (cc.moveToFirst()) {
				do {
					Log.d("chk", "" + cc.getString(0) + "  " + cc.getString(1)
							+ "  " + cc.getString(2));
				} while (cc.moveToNext());
			}
			cc.close();
			Log.d("chk", "--------------------------------------------");

			cc = db.rawQuery("SELECT  * FROM ms_cache", null);
			if (cc.moveToFirst()) {
				do {
					Log.d("chk",
							"" + cc.getString(0) + "  " + cc.getString(1)
									+ "  " + cc.getString(2) + "  "
									+ cc.getString(3) + "  ");

				} while (cc.moveToNext());

				Log.d("chk", "--------------------------------------------");
			}
			cc.close();
		} catch (Exception e) {
			Log.d("db err1", "" + e);
		}

	}

	/**
	 * Sends one text message through the default SmsManager with no sent or delivery callbacks.
	 * Failures, including a missing SMS permission, are printed and swallowed, so callers cannot
	 * tell whether it worked.
	 */
	public static void sendSMS(String phoneNumber, String message) {
		try {
			SmsManager sms = SmsManager.getDefault();
			sms.sendTextMessage(phoneNumber, null, message, null, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns {user, pass} from ms_userid slot 2. Both stay "" when the row is missing or the user
	 * value is empty. logout deletes this same slot.
	 */
	public String[] getWeb_pin() {
		String[] result = { "", "" };
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor cc = db
					.rawQuery("SELECT user,pass FROM ms_userid where idc=2",
							null);

			if (cc.moveToFirst()) {
				if (!cc.getString(0).equals("")) {
					result[0] = cc.getString(0);
					result[1] = cc.getString(1);
				}
			}

			cc.close();
		} catch (Exception e) {
			Log.d("chk", "getWeb_pin" + e);
		}
		return result;
	}

	// for logout
	public void logout() {
		// Removes only the slot 2 credentials; the mode in slot 3 and the profile rows remain.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_USERID, " idc = 2 ", null);
	}

	/**
	 * URLEncoder turns spaces into "+", and this replaces them with "%20", so "a b" becomes
	 * "a%20b". A literal plus is already encoded as "%2B" and is unaffected. Returns null only if
	 * the charset lookup fails.
	 */
	public static String urlEncoding(String data) {
		String query = null;
		try {
			query = URLEncoder.encode(data, "utf-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return query;
	}

	// starts an activity with the chosen transition animation
	public static void intentcall(Activity from, Class<?> to, int i) {

		// FLAG_ACTIVITY_CLEAR_TOP reuses the target if it is already in the task and closes the
		// activities above it.
		Intent in = new Intent(from, to);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		from.startActivity(in);

		// overridePendingTransition must follow startActivity to affect this transition. Case 0
		// and any value outside 1 to 6 keep the platform default animation.
		switch (i) {
		case 0:
			break;
		case 1:
			from.overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case 2:
			from.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case 3:
			from.overridePendingTransition(R.anim.slide_in_top,
					R.anim.slide_out_bottom);
			break;
		case 4:
			from.overridePendingTransition(R.anim.slide_in_bottom,
					R.anim.slide_out_top);
			break;
		case 5:
			from.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
			break;
		case 6:
			from.overridePendingTransition(R.anim.rotate, R.anim.rotate);
			break;
		}

	}

}
