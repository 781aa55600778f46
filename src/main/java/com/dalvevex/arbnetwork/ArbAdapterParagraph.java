/*
 * Loads paragraph rows from a local database, joined with a favourites table, into an in-memory
 * array and shows each row as a recycled list item. Each item has actions for favouring, sharing,
 * editing, opening images, map locations, links and text-to-speech. The constructor runs one query
 * and fills rows and rowCount. getView reads that array by position and writes the position into
 * the tag of every clickable view, so each click listener class turns its tag back into an index
 * into rows. selectRow is shared: searchWord moves it and getView highlights the row it points to.
 */
package com.dalvevex.arbnetwork;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbimagezoom.ArbImageZoom;
import com.dalvevex.arbsqlserver.ArbDbCursor;
import com.dalvevex.arbstandard.ArbDeveloper;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbFormat;
import com.dalvevex.arbstandard.ArbInternet;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Adapter over a snapshot taken once at construction; the only later change to the snapshot is the
 * favourite flag that fav_click flips locally.
 */
public class ArbAdapterParagraph extends BaseAdapter {

	/**
	 * Sized from the cursor's row count; it stays null if the query throws before the array is
	 * allocated.
	 */
	public ArbNetworkClass.RowParagraph[] rows;

	/**
	 * Count of rows actually filled. It stays 0 when the constructor fails, so getCount then
	 * reports an empty list.
	 */
	public int rowCount = 0;

	/**
	 * Read only when an item is first inflated, so items inflated before a change keep their
	 * earlier ID visibility.
	 */
	public boolean isDeveloper = false;

	/**
	 * Text appearance applied to the description and introduction of each newly inflated item.
	 */
	public int sizeText = 0;

	public boolean isRight = true;

	private boolean isMore = false;


	/**
	 * Index of the row found by searchWord, or -1 for none; getView highlights it and the next
	 * search continues after it.
	 */
	public int selectRow = -1;

	/**
	 * Lowercased label appended after each row's view count.
	 */
	public String viewsName = "";

	public ArbCompatActivity act;

	public ListView list;

	/**
	 * filter is a raw SQL condition appended after "and", and search is matched as a substring of
	 * title or description; an empty string skips either clause. isLoadFav only changes the
	 * ordering, and only when date ordering is off.
	 */
	public ArbAdapterParagraph(ArbCompatActivity act, String filter, ListView list, String search, boolean isLoadFav) {
		this.act = act;
		this.list = list;

		sizeText = ArbSettingNetwork.getSizeText();

		isRight = ArbTypeAppNetwork.isRight;

		selectRow = -1;

		try {

			viewsName = this.act.getString(R.string.arb_views).toLowerCase();

			// COALESCE turns a missing favourite join into 0, which the loop reads as "not
			// favourite".
			String columns = "data.ID, data.Number, Title, Description, Introduction, IsImage, COALESCE(fav.ID, 0) as FavID, TableID, Notes, Date, Views, PartID, Ord";

			String query = "select " + columns + " from data ";
			query += " left join fav on data.ID = fav.ID ";


			// An always-true condition lets each optional clause below start with "and", whether
			// or not an earlier clause was added.
			query += " where (1 = 1) ";

			if(!filter.equals("")){
				query += " and " + filter ;
			}

			if(!search.equals("")){
				// quotes are doubled so the search text stays inside the SQL literal
				String term = search.replace("'", "''");
				query += " and (data.Title like '%" + term + "%' or data.Description like '%" + term + "%') ";
			}

			// The date setting takes priority, so with isOrderDate on, isLoadFav has no effect on
			// the order.
			if(ArbTypeAppNetwork.isOrderDate) {
				query += " order by Date DESC, Ord, Number DESC";
			} else if (isLoadFav) {
				query += " order by Ord, Number DESC";
			} else {
				query += " order by Number DESC";
			}

			// Starts at -1 so the first increment writes index 0; after the loop, row + 1 is the
			// number of rows read.
			int row = -1;

			ArbDbCursor cursor = ArbGlobalNetwork.con.rawQuery(query);
			try {

				rows = new ArbNetworkClass.RowParagraph[cursor.getCountRow()];

				for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
					row++;
					rows[row] = new ArbNetworkClass.RowParagraph();

					rows[row].id = cursor.getInt("ID");
					rows[row].num = cursor.getInt("Number");
					rows[row].ord = cursor.getInt("Ord");
					rows[row].title = cursor.getStr("Title");
					rows[row].description = cursor.getStr("Description");

					rows[row].introduction = cursor.getStr("Introduction");
					rows[row].typeID = cursor.getInt("TableID");
					rows[row].isFav = cursor.getInt("FavID") != 0;
					rows[row].isImage = cursor.getBool("IsImage");
					rows[row].notes = cursor.getStr("Notes");

					rows[row].partID = cursor.getInt("PartID");

					// Keeps at most the first 16 characters of the formatted date; a 19-character
					// value loses its last three.
					rows[row].date = ArbFormat.date(cursor.getStr("Date"));

					rows[row].views = cursor.getInt("Views");

					if(rows[row].date.length() > 16){
						rows[row].date = rows[row].date.substring(0, 16);
					}
				}
			} finally {
				// Runs even if reading a column throws, so the cursor is released before the outer
				// catch logs the error.
				cursor.close();
			}

			// Set only after the loop completes, so an exception part way through leaves rowCount
			// at 0 and hides any partly filled rows.
			rowCount = row + 1;

		} catch (Exception err) {
			ArbGlobalNetwork.addError("Mes003", err);
		}
	}

	/**
	 * Holder kept in each inflated item's tag, so the findViewById lookups happen once per item
	 * rather than on every getView call.
	 */
	private class WordView {
		public WordView() {

		}

		TextView textTitle;
		TextView textDescription;
		TextView textIntroduction;
		TextView textID;
		TextView textDate;
		TextView textViews;

		ImageView imageView;

		ImageView imageFav;
		ImageView imageEdit;
		ImageView imageMore;
		ImageView imageShare;
		ImageView imageLocation;
		ImageView imageType;
		ImageView imageSpeaker;

		LinearLayout layoutTitle;
		LinearLayout layoutDescription;
		LinearLayout layoutIntroduction;

	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the position itself, not the row object; callers must index rows themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public int getCount() {
		return rowCount;

	}

	/**
	 * Inflation-time settings (gravity, ID visibility, speaker hiding, text size) are applied only
	 * when a new item is created. Row data, tags and listeners are applied on every call, because
	 * recycled items are reused for other positions.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		WordView ens;

		try {

			LayoutInflater mInflater = act.getLayoutInflater();

			if (convertView == null) {

				ens = new WordView();

				convertView = mInflater.inflate(R.layout.arb_box_paragraph, null);

				ens.layoutTitle = convertView.findViewById(R.id.layoutTitle);
				ens.layoutDescription = convertView.findViewById(R.id.layoutDescription);

				ens.layoutIntroduction = convertView.findViewById(R.id.layoutIntroduction);

				ens.textTitle = convertView.findViewById(R.id.textTitle);
				ens.textDescription = convertView.findViewById(R.id.textDescription);
				ens.textIntroduction = convertView.findViewById(R.id.textIntroduction);

				ens.textID = convertView.findViewById(R.id.textID);
				ens.textDate = convertView.findViewById(R.id.textDate);
				ens.textViews = convertView.findViewById(R.id.textViews);

				ens.textDescription.setTextAppearance(act, sizeText);
				ens.textIntroduction.setTextAppearance(act, sizeText);

				ens.imageView = convertView.findViewById(R.id.imageView);

				ens.imageType = convertView.findViewById(R.id.imageType);

				ens.imageFav = convertView.findViewById(R.id.imageFav);
				ens.imageMore = convertView.findViewById(R.id.imageMore);
				ens.imageEdit = convertView.findViewById(R.id.imageEdit);
				ens.imageShare = convertView.findViewById(R.id.imageShare);

				ens.imageLocation = convertView.findViewById(R.id.imageLocation);

				ens.imageSpeaker = convertView.findViewById(R.id.imageSpeaker);


				// There is no branch that resets gravity, so this depends on isRight being read at
				// inflate time only.
				if(isRight){
					ens.textTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					ens.textDescription.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				}

				if(isDeveloper){
					ens.textID.setVisibility(View.VISIBLE);
				}

				if(!ArbTypeAppNetwork.isSpeaker) {
					ens.imageSpeaker.setVisibility(View.GONE);
				}

				convertView.setTag(ens);

			} else {
				ens = (WordView) convertView.getTag();
			}


			// Guards against a slot the constructor never filled; such items are blanked instead.
			if (rows[position] != null) {

				ens.textTitle.setText(rows[position].title);
				ens.textDescription.setText(rows[position].description);
				ens.textIntroduction.setText(rows[position].introduction);

				// Shows "id _ ord", for example "42 _ 3"; it is visible only when isDeveloper made
				// textID visible.
				ens.textID.setText(Integer.toString(rows[position].id) + " _ " + Integer.toString(rows[position].ord));
				ens.textDate.setText(rows[position].date);

				ens.textViews.setText(Integer.toString(rows[position].views) + " " + viewsName);


				if(ArbTypeAppNetwork.isHideName) {
					ens.layoutTitle.setVisibility(View.GONE);
				} else {
					ens.layoutTitle.setVisibility(View.VISIBLE);
				}


				// Each action view carries its position in its tag; the listener classes below
				// cast the tag back to an Integer to find the row.
				ens.imageShare.setTag(position);
				ens.imageFav.setTag(position);
				ens.imageLocation.setTag(position);

				if(rows[position].isImage) {

					ens.imageView.setVisibility(View.VISIBLE);
					ens.imageView.setTag(position);

					// In speaker mode the image gets no zoom listener here; the description area
					// gets a speaker listener instead, further down.
					if(!ArbTypeAppNetwork.isSpeaker) {
						ens.imageView.setOnClickListener(new image_click());
					}

					// Hands the image view, the row id and this adapter to ArbUpdateNetwork, which
					// fills in the picture.
					ArbUpdateNetwork.getImageURL(ens.imageView, rows[position].id, this);

				} else {
					ens.imageView.setVisibility(View.GONE);
				}

				loadImageType(rows[position], ens.imageType);
				loadNotes(rows[position], ens.imageLocation);

				ens.imageFav.setTag(position);
				ens.imageFav.setOnClickListener(new fav_click());

				ens.imageEdit.setTag(position);
				ens.imageEdit.setOnClickListener(new edit_click());

				ens.imageShare.setTag(position);
				ens.imageShare.setOnClickListener(new share_click());

				ens.imageLocation.setTag(position);
				ens.imageLocation.setOnClickListener(new location_click());

				ens.imageMore.setTag(position);
				ens.imageMore.setOnClickListener(new more_click());

				ens.imageSpeaker.setTag(position);
				ens.imageSpeaker.setOnClickListener(new speaker_click());

				if(ArbTypeAppNetwork.isSpeaker) {
					ens.layoutDescription.setTag(position);
					ens.layoutDescription.setOnClickListener(new speaker_click());
				}



				ens.layoutIntroduction.setTag(position);
				ens.layoutIntroduction.setOnClickListener(new introduction_click());

				// An empty introduction hides its whole layout. Otherwise the text turns blue when
				// it contains "http" in any letter case, the same test introduction_click uses
				// before opening it as a link.
				if(rows[position].introduction.equals("")) {

					ens.layoutIntroduction.setVisibility(View.GONE);

				} else {

					ens.layoutIntroduction.setVisibility(View.VISIBLE);

					if(rows[position].introduction.toLowerCase().indexOf("http") >= 0) {
						ens.textIntroduction .setTextColor(0xff4285f4);
					} else {
						ens.textIntroduction.setTextColor(ens.textDescription.getTextColors());
					}
				}



				// Edit appears only when both the developer setting and ArbDeveloper.isApp are
				// true.
				if(ArbSettingNetwork.isDeveloper && ArbDeveloper.isApp) {
					ens.imageEdit.setVisibility(View.VISIBLE);
				}

				if(isMore) {
					ens.imageMore.setVisibility(View.VISIBLE);
				}


				// The selected row gets a yellow tint on title and description; every other row
				// gets a transparent description and a pale title.
				if(selectRow == position){
					ens.layoutDescription.setBackgroundColor(0xfff8f9e1);
					ens.layoutTitle.setBackgroundColor(0xfff8fe99);
				}else {
					ens.layoutDescription.setBackgroundColor(0x00ffffff);
					ens.layoutTitle.setBackgroundColor(0xfff2fdfd);
				}


				// Reflects the local isFav flag, which fav_click flips without re-querying.
				if(rows[position].isFav) {
					ens.imageFav.setImageResource(R.drawable.favourite_pressed);
				} else {
					ens.imageFav.setImageResource(R.drawable.favourite);
				}


			} else {
				ens.textTitle.setText("");
				ens.textDescription.setText("");
				ens.textIntroduction.setText("");

				ens.imageView.setVisibility(View.GONE);


			}

		} catch (Exception err) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error001, err);
		}

		return convertView;
	}

	/**
	 * Persists the toggle through setFAV, flips the in-memory flag, then invalidates the visible
	 * items so the icon redraws at once.
	 */
	public class fav_click implements View.OnClickListener {

		public void onClick(View v) {

			try {
				int position = (Integer) (v.getTag());

				if(position >= 0) {

					int id = rows[position].id;

					ArbGlobalNetwork.setFAV(id);

					rows[position].isFav = !rows[position].isFav;

					list.invalidateViews();

				}

			} catch (Exception err) {
				ArbGlobalNetwork.addError(ArbMesNetwork.Error005, err);
			}
		}
	}


	public class image_click implements View.OnClickListener {

		public void onClick(View v) {

			try {

				int position = (Integer) (v.getTag());

				if(position >= 0) {
					openImage(rows[position]);
				}

			} catch (Exception err) {
				ArbGlobalNetwork.addError(ArbMesNetwork.Error003, err);
			}
		}
	}

	/**
	 * Tries three image sources in order and shows the first one found. The first is a raw
	 * resource named "image_" plus the id (row 42 gives "image_42"). The second is a stored file
	 * at defPath/tableName/id. The third is an enabled cached bitmap whose Guid equals the id.
	 */
	public void openImage(ArbNetworkClass.RowParagraph row) {

		try {

			if(row.isImage) {

				ArbGlobalNetwork.addMes("openImage: " + Integer.toString(row.id));

				int imageID = ArbFile.getRawID(act, "image_" + Integer.toString(row.id));
				if(imageID != 0) {

					new ArbImageZoom().Execute(act, imageID);

				} else {

					try {

						File root = ArbDirctory.getStorageDef(act);
						if (root.canRead()) {

							String fileImage = root.getAbsolutePath() + "//" + ArbGlobalNetwork.defPath + "//" + ArbTypeAppNetwork.tableName + "/" + Integer.toString(row.id);

							ArbGlobalNetwork.addMes("fileImage: " + fileImage);

							File file_img = new File(fileImage);

							if (file_img.exists()) {
								// Files of 1000 bytes or fewer are skipped, and the search falls
								// through to the bitmap cache.
								if (file_img.length() > 1000) {

									new ArbImageZoom().Execute(act, BitmapFactory.decodeFile(fileImage));

									return;
								}
							}
						}

					} catch (Exception err) {
						// A storage failure is only logged, so the cache is still searched
						// afterwards.
						ArbGlobalNetwork.addError("Mes003", err);
					}


					// Linear scan; the first enabled entry with a matching Guid is shown, and null
					// slots are skipped.
					for(int i = 0; i < ArbUpdateNetwork.bitmapField.length; i++) {

						if(ArbUpdateNetwork.bitmapField[i] != null) {

							String guid = Integer.toString(row.id);

							if (ArbUpdateNetwork.bitmapField[i].Guid.equals(guid) && ArbUpdateNetwork.bitmapField[i].Enable) {

								new ArbImageZoom().Execute(act, ArbUpdateNetwork.bitmapField[i].Bmp);

								return;
							}
						}
					}

				}

			}

		} catch (Exception err) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error004, err);
		}

	}

	public class speaker_click implements View.OnClickListener {

		public void onClick(View v) {

			try {
				int position = (Integer) (v.getTag());

				if(position >= 0) {
					speaker(rows[position]);
				}

			} catch (Exception err) {
				ArbGlobalNetwork.addError(ArbMesNetwork.Error011, err);
			}
		}
	}


	/**
	 * Opens the introduction only when it contains "http", and passes the whole text as the URL;
	 * other text does nothing.
	 */
	public class introduction_click implements View.OnClickListener {

		public void onClick(View v) {

			try {
				int position = (Integer) (v.getTag());

				if(position >= 0) {
					String description = rows[position].introduction;

					if(description.equals("")){

					} else {
						if(description.toLowerCase().indexOf("http") >= 0) {

							ArbInternet.openURL(act, description);

						} else {

						}
					}
				}

			} catch (Exception err) {
				ArbGlobalNetwork.addError(ArbMesNetwork.Error011, err);
			}
		}
	}

	public class location_click implements View.OnClickListener {

		public void onClick(View v) {

			try {

				int position = (Integer) (v.getTag());

				if(position >= 0) {
					openLocation(rows[position]);
				}

			} catch (Exception err) {
				ArbGlobalNetwork.addError(ArbMesNetwork.Error009, err);
			}
		}
	}

	public class more_click implements View.OnClickListener {

		public void onClick(View v) {

			try {

				int position = (Integer) (v.getTag());

				if(position >= 0) {
					openMore(rows[position]);
				}

			} catch (Exception err) {
				ArbGlobalNetwork.addError(ArbMesNetwork.Error066, err);
			}
		}
	}





	public class share_click implements View.OnClickListener {

		public void onClick(View v) {

			try {

				int position = (Integer) (v.getTag());

				if(position >= 0) {
					openShare(rows[position]);
				}

			} catch (Exception err) {
				ArbGlobalNetwork.addError(ArbMesNetwork.Error007, err);
			}

		}
	}


	/**
	 * Image rows share a picture and all other rows share text.
	 */
	public void openShare(ArbNetworkClass.RowParagraph row) {

		try {

			if (row.isImage) {
				shareImage(row);

			} else {
				shareText(row);
			}

		} catch (Exception err) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error008, err);
		}
	}

	public void openLocation(ArbNetworkClass.RowParagraph row) {

		try {

			// The notes text is used as the "loc:" map query; loadNotes hides this button when
			// notes are empty.
			Intent navLocation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=loc:" + row.notes));

			act.startActivity(navLocation);

		} catch (Exception err) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error012, err);
		}

	}

	public void openMore(ArbNetworkClass.RowParagraph row) {

		try {

			Intent more = new Intent(Intent.ACTION_VIEW, Uri.parse(ArbGlobalNetwork.getUrlMore(row.id)));
			act.startActivity(more);

		} catch (Exception err) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error013, err);
		}

	}


	/**
	 * An out-of-range position throws inside the try and is logged rather than propagated.
	 */
	public void speaker(int position) {

		try {

			speaker(rows[position]);

		} catch (Exception err) {

			ArbGlobalNetwork.addError(ArbMesNetwork.Error014, err);

		}
	}

	/**
	 * Image rows speak their title and other rows speak their description.
	 */
	public void speaker(ArbNetworkClass.RowParagraph row) {

		try {

			if (row.isImage) {
				ArbGlobalNetwork.act.speakOut(row.title);

			} else {
				ArbGlobalNetwork.act.speakOut(row.description);

			}

		} catch (Exception err) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error015, err);
		}
	}


	public class edit_click implements View.OnClickListener {

		public void onClick(View v) {

			try {
				int position = (Integer) (v.getTag());

				if(position >= 0) {
					ArbGlobalNetwork.act.setUpdate(rows[position]);
				}

			} catch (Exception err) {
				ArbGlobalNetwork.addError(ArbMesNetwork.Error006, err);
			}

		}
	}

	/**
	 * Inserts the bitmap into the MediaStore image collection with the title "Title" and parses
	 * the returned path as a Uri. It returns null when insertion throws.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		try {

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
			return Uri.parse(path);

		} catch (Exception err) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error043, err);
		}

		return null;

	}

	/**
	 * Sends the title, a blank line and the description, or only the description when names are
	 * hidden or the title is empty. A store link built from the package name is passed along with
	 * it.
	 */
	public void shareText(ArbNetworkClass.RowParagraph row) {

		try {

			String text;

			String description = row.description;

			if(ArbTypeAppNetwork.isHideName || row.title.equals("")) {

				text = description;

			} else {

				text = row.title + "\n\n" + description;
			}

			String url = "https://play.google.com/store/apps/details?id=" + act.getPackageName();
			ArbInternet.shareText(act, text, url);


		} catch (Exception err) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error016, err);
		}
	}

	/**
	 * Uses the same source order as openImage, except that the second source is loadImageOffline
	 * instead of a stored file.
	 */
	public void shareImage(ArbNetworkClass.RowParagraph row) {

		try {

			Bitmap bitmap;

			int imageID = ArbFile.getRawID(act, "image_" + Integer.toString(row.id));
			if(imageID != 0) {

				bitmap = BitmapFactory.decodeResource(act.getResources(), imageID);

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(act, bitmap));
				act.startActivity(Intent.createChooser(shareIntent, "Share Image"));

			} else {

				bitmap = ArbUpdateNetwork.downloadImage.loadImageOffline(Integer.toString(row.id));

				if (bitmap != null) {

					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(act, bitmap));
					act.startActivity(Intent.createChooser(shareIntent, "Share Image"));

					return;

				}

				for(int i = 0; i < ArbUpdateNetwork.bitmapField.length; i++) {

					if(ArbUpdateNetwork.bitmapField[i] != null) {

						String guid = Integer.toString(row.id);

						// The first cache entry whose Guid matches ends the search. A disabled
						// entry therefore ends it without sharing anything.
						if (ArbUpdateNetwork.bitmapField[i].Guid.equals(guid)) {

							if(ArbUpdateNetwork.bitmapField[i].Enable) {

								Intent shareIntent = new Intent(Intent.ACTION_SEND);
								shareIntent.setType("image/jpeg");
								shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(act, ArbUpdateNetwork.bitmapField[i].Bmp));
								act.startActivity(Intent.createChooser(shareIntent, "Share Image"));

							}

							return;

						}
					}
				}

			}


		} catch (Exception err) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error017, err);
		}
	}


	/**
	 * Makes three passes from the same start: an exact notes match, then a case-insensitive
	 * substring in the title, then in the description. For example, with selectRow 4 and
	 * isStartFirst false the search starts at 5, and a notes match at 9 wins over a title match at
	 * 6.
	 */
	public boolean searchWord(String search, boolean isStartFirst) {

		try {

			int start = 0;

			if(isStartFirst){

			} else {
				// With selectRow at -1 this also starts at 0, the same as a first search.
				start = selectRow+1;
			}

			ArbGlobalNetwork.addMes("searchWord: " + search);

			for (int row = start; row < rowCount; row++) {
				String notes = rows[row].notes;
				if (notes.equals(search)) {
					selectRow = row;
					// Redraws so the new selection's highlight appears, then scrolls the list to
					// it.
					refresh();
					list.setSelection(row);
					return true;
				}
			}

			for (int row = start; row < rowCount; row++) {
				String title = rows[row].title;
				if (title.toUpperCase().indexOf(search.toUpperCase()) >= 0) {
					selectRow = row;
					refresh();
					list.setSelection(row);
					return true;
				}
			}

			for (int row = start; row < rowCount; row++) {
				String description = rows[row].description;
				if (description.toUpperCase().indexOf(search.toUpperCase() ) >= 0) {
					selectRow = row;
					refresh();
					list.setSelection(row);
					return true;
				}
			}

			// When nothing matches, a not-found notice is shown and the selection is cleared, so
			// the next continued search starts again from row 0.
			new ArbNotFound(act);

			selectRow = -1;


		} catch (Exception err) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error018, err);
		}

		return false;

	}

	/**
	 * Hides the type icon for every row; the row argument is not consulted.
	 */
	public void loadImageType(ArbNetworkClass.RowParagraph row, ImageView image) {

		try {
			image.setVisibility(View.GONE);

		} catch (Exception err) {
			ArbGlobalNetwork.addError("Mes003", err);
		}

	}


	/**
	 * Shows the location button only for rows whose notes are non-empty, since openLocation builds
	 * its map query from them.
	 */
	public void loadNotes(ArbNetworkClass.RowParagraph row, ImageView image) {

		try {

			if(row.notes.equals("")) {
				image.setVisibility(View.GONE);
			} else {
				image.setVisibility(View.VISIBLE);
			}

		} catch (Exception err) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error002, err);
		}
	}


	/**
	 * Tells the list to redraw from rows; any exception is swallowed without being logged.
	 */
	public void refresh() {

		try {

			this.notifyDataSetChanged();

		} catch (Exception err) {

		}

	}
}
