/*
 * Groups Session2 objects into up to four numbered sections and shows them as one flat list with
 * sticky headers. The sections are interactive (1), self-paced or survey (2), public (3) and
 * "bottom" (4). loadSessions builds the sections map, then flattens the sections in ascending key
 * order into items and rewrites each item's position to its flat index. The header, section-index
 * and row methods all read those two collections and selectedId. The constructor resolves fonts,
 * resource colors and optional AppColorConfig overrides from the profile, then loads an empty list
 * so both collections exist before any data arrives. getView binds each row and forwards taps to
 * SessionListNewActivity when the context is one.
 */
package com.vallevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.vallevel.activity.SessionListNewActivity;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.Session2;
import com.vallevel.domain.TagAttributeSet;
import com.vallevel.standard.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves a sticky-header list, where each header id is a section key, and a fast-scroll indexer
 * built from the same sorted section keys.
 */
public class SessionListAdapter2 extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter  {
	private final Context context;
	private LayoutInflater inflater;
	
	/**
	 * Caches the row's child views and is stored as the row's tag, so a recycled row skips the
	 * findViewById calls.
	 */
	class SessionHolder {
		TextView titleView;
		TextView processView;
        TextView processTextView;
		View bgView;
        View selectedBgView;
        View unselectedBgView;
        TextView liveIdentifyView;
        Button downloadButton;
        Button uploadButton;
        View buttonLayout;
        View paddingLayout;
        View downloadButtonLayout;
        View uploadButtonLayout;
        ImageView downloadWarningView;
        View otherPaddingView;
	}
	
	/**
	 * Header counterpart of SessionHolder, reused through the header view's tag in the same way.
	 */
	class HeaderHolder {
		TextView titleView;
		View bgView;
	}
	
	/**
	 * One row of the list. type is the section key from 1 to 4. position first holds the session's
	 * index in the input list, and loadSessions then overwrites it with the flat list index.
	 * visible is set false only for "bottom" items.
	 */
	public class SessionItem {
		int type;
		int position;
		Session2 session;
		boolean visible = true;
		public SessionItem(int type, int position, Session2 session) {
			super();
			this.type = type;
			this.position = position;
			this.session = session;
            this.visible = true;
		}
		public int getType() {
			return type;
		}
		public void setPosition(int position) {
			this.position = position;
		}
        public void setVisible(boolean visible) {
        	this.visible = visible;
        }
		public Session2 getSession() {
			return session;
		}
		public int getPosition() {
			return position;
		}
        public boolean isVisible() {
            return visible;
        }
	}
	
	/**
	 * Keeps its items in the order the sessions appeared in the input list.
	 */
	class SessionSection {
		int type;
		String title;
		List<SessionItem> items;

		public SessionSection(int type, String title) {
			super();
			this.type = type;
			this.title = title;
			items = new ArrayList<SessionItem>();
		}

		public List<SessionItem> getItems() {
			return items;
		}
		public void addItem(SessionItem item) {
			this.items.add(item);
		}
		public String getTitle() {
			return title;
		}
		/**
		 * Returns 0 for an empty section; loadSessions only creates a section when it is about to
		 * add an item to it.
		 */
		public int getFirstPosition() {
			return items.size() > 0 ? items.get(0).getPosition() : 0;
		}
	}
	
	/**
	 * A HashMap has no key order, so every index-based use goes through sortedSectionKeys.
	 */
	Map<Integer, SessionSection> sections;
	/**
	 * Flat row list in ascending key order; after loadSessions each item's index here equals its
	 * position field.
	 */
	List<SessionItem> items;
	
	/**
	 * Holds a section key rather than a session id. It is compared with each item's type to colour
	 * headers and rows, and -1 (set again by every loadSessions) selects nothing.
	 */
	int selectedId = -1;
	int displayMode;
	
	Typeface fontHeavy;
	Typeface fontLightItalic;
    Typeface fontRegular;
    Typeface fontItalic;
	int downloadTextColor;
    int uploadTextColor;
    int uploadedTextColor;

    int selectedBgColor;
    int unselectedBgColor;
    int selectedTextColor;
    int unselectedTextColor;
    int lessonNameColor;
    int progressSelectedTextColor;
    int progressUnselectedTextColor;

    /**
     * Set when the profile supplies a background override; getView then builds a selector drawable
     * in code instead of using the drawable resource.
     */
    boolean hasInstructorLedBgColor = false;
    boolean hasSelfPacedBgColor = false;
	
	public SessionListAdapter2(Context context, int displayMode) {
		this.context = context;
        this.inflater = LayoutInflater.from(context);
        
        this.displayMode = displayMode;

		fontHeavy = Typeface.createFromAsset(context.getAssets(), "fonts/LatoHeavy.ttf");
		fontLightItalic  = Typeface.createFromAsset(context.getAssets(), "fonts/LatoLightItalic.ttf");
        fontRegular  = Typeface.createFromAsset(context.getAssets(), "fonts/LatoRegular.ttf");
        fontItalic  = Typeface.createFromAsset(context.getAssets(), "fonts/LatoItalic.ttf");
		downloadTextColor = this.context.getResources().getColor(R.color.session_download_text_color);
        uploadTextColor = this.context.getResources().getColor(R.color.session_upload_text_color);
        uploadedTextColor = this.context.getResources().getColor(R.color.session_uploaded_text_color);

        TagAttributeSet profile = EQLApplication.getInstance2().getProfile();

        this.selectedBgColor = context.getResources().getColor(R.color.session_list_title_sel_bg_color);
        // An empty attribute means no override. A non-empty value goes to Color.parseColor, which
        // throws IllegalArgumentException for an unparseable string, so a malformed profile value
        // fails the constructor.
        String color = profile.getAttribute("AppColorConfig", "instructorledBgColor");
        if(!color.equals("")) {
            this.selectedBgColor = Color.parseColor(color);
            hasInstructorLedBgColor = true;
        }

        this.unselectedBgColor = context.getResources().getColor(R.color.session_list_title_unsel_bg_color);
        color = profile.getAttribute("AppColorConfig", "selfpacedBgColor");
        if(!color.equals("")) {
            this.unselectedBgColor = Color.parseColor(color);
            hasSelfPacedBgColor = true;
        }

        this.selectedTextColor = context.getResources().getColor(R.color.session_list_title_sel_text_color);
        this.unselectedTextColor = context.getResources().getColor(R.color.session_list_title_unsel_text_color);
        color = profile.getAttribute("AppColorConfig", "sessionTypeColor");
        if(!color.equals("")) {
            // A single sessionTypeColor replaces both the selected and unselected header text
            // colors.
            this.selectedTextColor = this.unselectedTextColor = Color.parseColor(color);
        }

        // Defaults to white. It is used for row title text and as the highlight colour of the
        // selector drawables.
        this.lessonNameColor = Color.parseColor("#ffffff");
        color = profile.getAttribute("AppColorConfig", "lessonNameColor");
        if(!color.equals("")) {
            this.lessonNameColor = Color.parseColor(color);
        }

        this.progressSelectedTextColor = context.getResources().getColor(R.color.session_list_progress_sel_text_color);
        this.progressUnselectedTextColor = context.getResources().getColor(R.color.session_list_progress_unsel_text_color);
        color = profile.getAttribute("AppColorConfig", "completionRateColor");
        if(!color.equals("")) {
            // completionRateColor likewise replaces both progress text colors at once.
            this.progressSelectedTextColor = this.progressUnselectedTextColor = Color.parseColor(color);
        }

		// Loading an empty list gives sections and items empty values, so getCount and the indexer
		// work before real data is loaded.
		loadSessions(new ArrayList<Session2>());
	}

    @Override
    public long getHeaderId(int position) {
        // Rows with equal type share a header, so each section gets one sticky header.
        return items.get(position).getType();
    }

    public StateListDrawable createSelectorDrawable(int bgColor, int highlightColor) {

        // Example: a highlight of opaque white (alpha 255) becomes alpha 255 / 2 = 127 with the
        // same RGB, so the pressed overlay is about half transparent.
        int pressedHighlightColor = highlightColor;

        // Focused, pressed and selected states show the highlight color at half alpha
        int alpha = Color.alpha(pressedHighlightColor) / 2;
        int red = Color.red(pressedHighlightColor);
        int green = Color.green(pressedHighlightColor);
        int blue = Color.blue(pressedHighlightColor);
        int halfHighlightColor = Color.argb(alpha, red, green, blue);

        android.graphics.drawable.ColorDrawable pressedHighlightColorDrawable = new android.graphics.drawable.ColorDrawable(halfHighlightColor);
        android.graphics.drawable.ColorDrawable bgColorDrawable = new android.graphics.drawable.ColorDrawable(bgColor);

        android.graphics.drawable.StateListDrawable states = new android.graphics.drawable.StateListDrawable();
        // StateListDrawable picks the first entry whose states match, so the empty catch-all entry
        // must stay last or it would hide the highlight states.
        states.addState(new int[] {android.R.attr.state_focused}, pressedHighlightColorDrawable);
        states.addState(new int[] {android.R.attr.state_pressed}, pressedHighlightColorDrawable);
        states.addState(new int[] {android.R.attr.state_selected}, pressedHighlightColorDrawable);
        states.addState(new int[] {}, bgColorDrawable);
        return states;

    }

    /**
     * Sorts keys ascending, e.g. {3, 1, 4} gives [1, 3, 4]. Indices into this list are the section
     * indices that getSections and getSectionForPosition use.
     */
    List<Integer> sortedSectionKeys() {
    	List<Integer> keys = new ArrayList<Integer>(sections.keySet());
    	Collections.sort(keys);
    	return keys;
    }
	
	/**
	 * The long is cast to int and stored. The list is redrawn only when the value actually
	 * changes.
	 */
	public void setSelectedId(long id) {
        if(selectedId != id) {
            this.selectedId = (int)id;
            notifyDataSetChanged();
        }
	}
	
	/**
	 * Rebuilds both collections from scratch and clears the selection. Sessions whose type matches
	 * none of the known strings get key -1 and are dropped.
	 */
	public void loadSessions(List<Session2> sessions)  {
		this.selectedId = -1;
		this.sections = new HashMap<Integer, SessionSection>();

		for (int i = 0; i < sessions.size(); i++) {
			Session2 session = sessions.get(i);
			int key = -1;
			String title = "";
			// Types are compared with localized string resources, except the literal "bottom".
			// Survey sessions share key 2 and its title with self-paced ones.
			if (session.getType().equals(context.getString(R.string.session_list_interactive))) {
				key = 1;
				title = context.getString(R.string.session_list_interactive_title_new);
			} else if (session.getType().equals(context.getString(R.string.session_list_selfpaced))
					|| session.getType().equals(context.getString(R.string.session_list_survey))) {
				key = 2;
				title = context.getString(R.string.session_list_selfpaced_title_new);
			}  else if (session.getType().equals(context.getString(R.string.session_list_public))) {
				key = 3;
				title = context.getString(R.string.session_list_public_title_new);
			} else if (session.getType().equals("bottom")) {
				key = 4;
				title = "";
			}
			// A section is created lazily with the title of its first session's type, so every
			// stored section has at least one item.
			if(key != -1) {
				SessionItem item = new SessionItem(key, i, session);
				
				SessionSection section;
				if(this.sections.containsKey(key)) {
					section = this.sections.get(key);
				} else {
					section = new SessionSection(key, title);
					this.sections.put(key, section);
				}
				
				// Hidden "bottom" items still take a row, but getView shows their alternate
				// background and removes their tap handlers.
				if(key == 4) {
					item.setVisible(false);
				}
				section.addItem(item);
			}
		}
		
		// Example: input [public A, interactive B, self-paced C] gives items [B, C, A] with
		// positions 0, 1, 2, and section first positions 1→0, 2→1, 3→2.
		this.items = new ArrayList<SessionItem>();
		List<Integer> keys = sortedSectionKeys();
		int position = 0;
		for(int i = 0; i < keys.size(); i ++) {
			int key = keys.get(i);
			SessionSection section = this.sections.get(key);
			List<SessionItem> sessionItems = section.getItems();
			for(int j = 0; j < sessionItems.size(); j++) {
				SessionItem sessionItem = sessionItems.get(j);
				// Overwrites the input-list index stored by the constructor, so getFirstPosition
				// now yields flat positions.
				sessionItem.setPosition(position);
				position ++;
				this.items.add(sessionItem);
			}
		}
	}

	/**
	 * Binds the header for the row at position. It takes the title from that row's section and
	 * uses the selected colours only when the row's key equals selectedId and is not 4.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if(convertView == null) {
			holder = new HeaderHolder();

			convertView = inflater.inflate(R.layout.item_list_session_header_new, parent, false);
			holder.titleView = (TextView)convertView.findViewById(R.id.headerTitle);
			holder.bgView = convertView.findViewById(R.id.headerBg);

			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder)convertView.getTag();
		}
		
		SessionItem sessionItem = items.get(position);
		int key = sessionItem.getType();
        boolean selected = key == selectedId && key != 4;
		SessionSection section = sections.get(key);
		holder.bgView.setBackgroundColor(selected ? this.selectedBgColor : this.unselectedBgColor);
		holder.titleView.setTextColor(selected ? this.selectedTextColor : this.unselectedTextColor);
		
		holder.titleView.setText(section.getTitle());

 		holder.titleView.setTypeface(fontLightItalic);
		
		return convertView;
	}

	public SessionItem getSessionItem(int position) {
		return items.get(position);
	}
		
	/**
	 * Returns type unchanged if that section exists. Otherwise it returns the first present key of
	 * 1, 2, 3, or 4 even when section 4 is absent. Example: sections {2, 3} and type 1 give 2.
	 */
	public int findAvailableSection(int type) {
		if(!sections.containsKey(type)) {
			if(sections.containsKey(1)) {
				type = 1; 
			} else if(sections.containsKey(2)) {
				type = 2; 
			} else if(sections.containsKey(3)) {
				type = 3; 
			} else {
				type = 4; 
			}
		}
		return type;
	}
	
	public boolean hasSection(int type) {
		return sections.containsKey(type);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getSessionItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the flat position, so it changes whenever a reload reorders rows.
		return position;
	}

	/**
	 * Looks the argument up as a key in sections. It returns 0 when neither that key nor 4 is
	 * present.
	 */
	@Override
	public int getPositionForSection(int section) {
		// If the requested section is absent, fall back to the bottom section
		if (sections.containsKey(section)) {
            return sections.get(section).getFirstPosition();
        } else {
            if (sections.containsKey(4)) {
                return sections.get(4).getFirstPosition();
            }
        }
		return 0;
	}

	/**
	 * Scans the sorted keys for the first section starting after position and returns the index
	 * before it. Example: first positions 0, 3, 5 for keys [1, 2, 4]; position 4 stops at index 2
	 * and returns 1, and position 6 matches nothing and returns 2.
	 */
	@Override
	public int getSectionForPosition(int position) {
		List<Integer> keys = sortedSectionKeys();
		for(int i = 0; i < keys.size(); i ++) {
			int key = keys.get(i);
			if(position < sections.get(key).getFirstPosition()) {
				return i - 1;
			} 
		}
		return keys.size() - 1;
	}

	/**
	 * Returns section titles in sorted key order, matching the indices of getSectionForPosition;
	 * the "bottom" section's title is empty.
	 */
	@Override
	public Object[] getSections() {
		List<Integer> keys = sortedSectionKeys();
		String[] arr = new String[keys.size()];
		for(int i = 0; i < keys.size(); i ++) {
			int key = keys.get(i);
			SessionSection section = sections.get(key);
	        arr[i] = section.getTitle();
		}
		return arr;
	}
	
	/**
	 * Because views are recycled, every colour, visibility and listener below is set for each row
	 * rather than only when the view is inflated.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SessionHolder holder;
		if(convertView == null) {
			holder = new SessionHolder();

			convertView = inflater.inflate(R.layout.item_list_session_new, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.sessionTitle);
			holder.processView = (TextView) convertView.findViewById(R.id.sessionProcess);
            holder.processTextView = (TextView) convertView.findViewById(R.id.sessionProcessText);
			holder.bgView = convertView.findViewById(R.id.sessionBg);
            holder.selectedBgView = convertView.findViewById(R.id.sessionBg1);
            holder.unselectedBgView = convertView.findViewById(R.id.sessionBg2);
            holder.downloadButton = (Button) convertView.findViewById(R.id.sessionDownloadBtn);
            holder.uploadButton = (Button) convertView.findViewById(R.id.sessionUploadBtn);
            holder.buttonLayout = convertView.findViewById(R.id.sessionBtnLayout);
            holder.paddingLayout = convertView.findViewById(R.id.sessionPaddingLayout);
			holder.downloadButtonLayout = convertView.findViewById(R.id.sessionDownloadBtnLayout);
            holder.uploadButtonLayout = convertView.findViewById(R.id.sessionUploadBtnLayout);
			holder.liveIdentifyView = (TextView) convertView.findViewById(R.id.liveIdentify);
            holder.downloadWarningView = (ImageView) convertView.findViewById(R.id.downloadWarning);
            holder.otherPaddingView = convertView.findViewById(R.id.otherPaddingView);

			convertView.setTag(holder);
		} else {
			holder = (SessionHolder) convertView.getTag();
		}
		
		SessionItem sessionItem = items.get(position);
		int key = sessionItem.getType();
        // Section 4 rows are never drawn as selected, even if selectedId is 4.
        boolean selected = key == selectedId && key != 4;


        // Without a profile override the drawable resources are used; with one, a selector is
        // built from the override colour and lessonNameColor.
        if(selected) {
            if(!hasInstructorLedBgColor) {
                holder.bgView.setBackgroundResource(R.drawable.session_list_title_sel_bg);
            } else {
                StateListDrawable drawable = createSelectorDrawable(selectedBgColor, lessonNameColor);
                holder.bgView.setBackground(drawable);
            }
        } else {
            if(!hasSelfPacedBgColor) {
                holder.bgView.setBackgroundResource(R.drawable.session_list_title_unsel_bg);
            } else {
                StateListDrawable drawable = createSelectorDrawable(unselectedBgColor, lessonNameColor);
                holder.bgView.setBackground(drawable);
            }
        }

        holder.processView.setTextColor(selected ? this.progressSelectedTextColor : this.progressUnselectedTextColor);
        holder.processTextView.setTextColor(selected ? this.progressSelectedTextColor : this.progressUnselectedTextColor);

		holder.titleView.setText(sessionItem.getSession().getTitle());
		holder.liveIdentifyView.setTypeface(fontHeavy);

        holder.liveIdentifyView.setVisibility(sessionItem.getSession().isFinished() ? View.VISIBLE : View.GONE);
       
        int titleColor = lessonNameColor;
        holder.titleView.setTextColor(titleColor);

        holder.processView.setText(sessionItem.getSession().getFormattedPercentage());

 		holder.titleView.setTypeface(fontRegular);
        holder.processView.setTypeface(fontRegular);
        holder.processTextView.setTypeface(fontRegular);
        holder.uploadButton.setTypeface(fontItalic);
        holder.downloadButton.setTypeface(fontItalic);

        if(sessionItem.getSession().getCompletePercentage() == null || sessionItem.getSession().getCompletePercentage().equals("")) {
            holder.processTextView.setVisibility(View.GONE);
        } else {
            holder.processTextView.setVisibility(View.VISIBLE);
        }

        // Resets both buttons to visible with the download colour, so the conditions below start
        // from a known state on a recycled row.
        holder.downloadButton.setVisibility(View.VISIBLE);
        holder.downloadButtonLayout.setVisibility(View.VISIBLE);
        holder.uploadButton.setVisibility(View.VISIBLE);
        holder.uploadButtonLayout.setVisibility(View.VISIBLE);

        holder.downloadButton.setTextColor(downloadTextColor);
        holder.uploadButton.setTextColor(downloadTextColor);

        holder.downloadWarningView.setVisibility(View.GONE);
        // Warns on locked sessions whose file download did not succeed.
        if(sessionItem.getSession().isLocked() && !sessionItem.getSession().isDownloadFileSuccess()) {
            holder.downloadWarningView.setVisibility(View.VISIBLE);
        }

        // Percentage views appear only on self-paced rows with the viewSessionPercentage
        // permission; otherwise otherPaddingView takes their space.
        if(RolePermissions.hasPermission("viewSessionPercentage") && key == 2) {
            holder.processView.setVisibility(View.VISIBLE);
            holder.processTextView.setVisibility(View.VISIBLE);
            holder.otherPaddingView.setVisibility(View.GONE);
        } else {
            holder.processView.setVisibility(View.GONE);
            holder.processTextView.setVisibility(View.GONE);
            holder.otherPaddingView.setVisibility(View.VISIBLE);
        }

		// Offline download and upload apply only to self-paced rows, with the sessionOffline
		// permission, outside local mode and while AppUtils.offlineAllowed is set. Listeners are cleared
		// too, since a recycled view keeps those of its previous row.
		if(!RolePermissions.hasPermission("sessionOffline")
                || EQLApplication.getInstance2().isLocalMode()
                || !AppUtils.offlineAllowed
                || key != 2) {
			holder.downloadButtonLayout.setVisibility(View.GONE);
			holder.downloadButton.setVisibility(View.GONE);
            holder.uploadButtonLayout.setVisibility(View.GONE);
            holder.uploadButton.setVisibility(View.GONE);

            holder.downloadButtonLayout.setOnClickListener(null);
            holder.downloadButton.setOnClickListener(null);
            holder.uploadButtonLayout.setOnClickListener(null);
            holder.uploadButton.setOnClickListener(null);
            holder.uploadButtonLayout.setOnLongClickListener(null);
            holder.uploadButton.setOnLongClickListener(null);
		} else {
            // A locked session offers only upload, coloured by whether it is synced. An unlocked
            // one offers only download. The inner buttons stay visible and their layouts control
            // what shows.
            if(sessionItem.getSession().isLocked()) {
                holder.downloadButtonLayout.setVisibility(View.GONE);
                holder.uploadButtonLayout.setVisibility(View.VISIBLE);
                holder.uploadButton.setTextColor(sessionItem.getSession().isSynced() ? uploadedTextColor : uploadTextColor);
            } else {
                holder.downloadButtonLayout.setVisibility(View.VISIBLE);
                holder.uploadButtonLayout.setVisibility(View.GONE);
            }

			// Handlers capture the final position and read items at click time, so they act on the
			// list as it stands when tapped.
			holder.downloadButton.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
                          if (context instanceof SessionListNewActivity) {
                              ((SessionListNewActivity) context).startOfflineDownload(position);
                          }
				  }
			});

            holder.downloadButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if (context instanceof SessionListNewActivity) {
                            ((SessionListNewActivity) context).startOfflineDownload(position);
                        }
                }
            });

            // If the session's file download has not succeeded, a tap opens the course book menu
            // instead of starting the upload.
            holder.uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!items.get(position).getSession().isDownloadFileSuccess()) {
                        if(context instanceof SessionListNewActivity) {
                            ((SessionListNewActivity)context).showCourseBookMenu(position);
                        }
                    } else {
                        if(context instanceof SessionListNewActivity) {
                            ((SessionListNewActivity) context).startOfflineUpload(position);
                        }
                    }
                }
            });

            holder.uploadButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!items.get(position).getSession().isDownloadFileSuccess()) {
                        if(context instanceof SessionListNewActivity) {
                            ((SessionListNewActivity)context).showCourseBookMenu(position);
                        }
                    } else {
                        if(context instanceof SessionListNewActivity) {
                            ((SessionListNewActivity) context).startOfflineUpload(position);
                        }
                    }
                }
            });

            // Returning true consumes the long press, so no click is delivered after the menu
            // opens.
            holder.uploadButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(context instanceof SessionListNewActivity) {
                        ((SessionListNewActivity)context).showCourseBookMenu(position);
                    }
                    return true;
                }
            });

            holder.uploadButtonLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(context instanceof SessionListNewActivity) {
                        ((SessionListNewActivity)context).showCourseBookMenu(position);
                    }
                    return true;
                }
            });
		}

        // Visible rows show selectedBgView and open the session on tap. Hidden "bottom" rows show
        // unselectedBgView and have both row handlers cleared, since a recycled view keeps the
        // previous row's handlers.
        if(sessionItem.isVisible()) {
            holder.selectedBgView.setVisibility(View.VISIBLE);
            holder.unselectedBgView.setVisibility(View.GONE);

            holder.bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context instanceof SessionListNewActivity) {
                        ((SessionListNewActivity)context).openSession(position);
                    }
                }
            });

            holder.bgView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(context instanceof SessionListNewActivity) {
                        ((SessionListNewActivity)context).showCourseBookMenu(position);
                    }
                    return true;
                }
            });

        } else {
            holder.unselectedBgView.setVisibility(View.VISIBLE);
            holder.selectedBgView.setVisibility(View.GONE);

            holder.bgView.setOnClickListener(null);
            holder.bgView.setOnLongClickListener(null);
        }

        // Setting a listener makes these areas clickable, so taps on them are consumed there and
        // do nothing.
        holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Do Nothing
            }
        });

        holder.paddingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Do Nothing
            }
        });

		return convertView;
	}
}
