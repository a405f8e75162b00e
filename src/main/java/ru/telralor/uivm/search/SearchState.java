/*
 * Models for the rows of the search list: each nested subclass is one row kind, namely
 * placeholders, chat and article results, top queries, headers, the empty state and an error.
 * Apart from EmptyState, each subclass defines value-style equals, hashCode and toString over its
 * fields, so rows with the same content compare equal. Equality also needs the same subclass, so a
 * SearchPlaceholder and a QueryPlaceholder with the same id differ. EmptyState is one shared
 * instance without its own equals and compares by identity.
 */
package ru.telralor.uivm.search;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.chat.model.Chat;
import app.data.feed.Article;

public abstract class SearchState {
   private SearchState() {
   }

   /**
    * Subclasses reach the private constructor through this overload by passing null; the marker
    * argument is not used.
    */
   public SearchState(DefaultConstructorMarker constructorMarker) {
      this();
   }

   /**
    * Placeholder row identified only by its id; two placeholders with the same id are equal, and
    * hashCode is the id itself, e.g. id 7 hashes to 7.
    */
   public static final class SearchPlaceholder extends SearchState {
      private final int id;

      public SearchPlaceholder(int id) {
         super(null);
         this.id = id;
      }

      public final int getId() {
         return this.id;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof SearchPlaceholder)) {
            return false;
         }
         SearchPlaceholder placeholder = (SearchPlaceholder) other;
         return this.id == placeholder.id;
      }

      @Override
      public int hashCode() {
         return this.id;
      }

      @Override
      public String toString() {
         return "SearchPlaceholder(id=" + this.id + ")";
      }
   }

   /**
    * Row for a chat result; equality uses the chat's own equals.
    */
   public static final class SearchResultChat extends SearchState {
      private final Chat chat;

      public SearchResultChat(Chat chat) {
         super(null);
         this.chat = chat;
      }

      public final Chat getChat() {
         return this.chat;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof SearchResultChat)) {
            return false;
         }
         SearchResultChat result = (SearchResultChat) other;
         // Intrinsics.areEqual compares null-safely, so two rows with null chats are equal.
         if (!Intrinsics.areEqual(this.chat, result.chat)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // Calls hashCode on the chat directly, so it needs a non-null chat even though equals
         // accepts null.
         return this.chat.hashCode();
      }

      @Override
      public String toString() {
         return "SearchResultChat(chat=" + this.chat + ")";
      }
   }

   /**
    * Row for an article result; equality and hash follow the article's own equals and hashCode.
    */
   public static final class SearchResultNews extends SearchState {
      private final Article searchResult;

      public SearchResultNews(Article searchResult) {
         super(null);
         this.searchResult = searchResult;
      }

      public final Article getSearchResult() {
         return this.searchResult;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof SearchResultNews)) {
            return false;
         }
         SearchResultNews result = (SearchResultNews) other;
         if (!Intrinsics.areEqual(this.searchResult, result.searchResult)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // Requires a non-null article, as with the chat row.
         return this.searchResult.hashCode();
      }

      @Override
      public String toString() {
         return "SearchResultNews(searchResult=" + this.searchResult + ")";
      }
   }

   /**
    * Row holding one top query string, compared by string content.
    */
   public static final class Query extends SearchState {
      private final String topQuery;

      public Query(String topQuery) {
         super(null);
         this.topQuery = topQuery;
      }

      public final String getTopQuery() {
         return this.topQuery;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof Query)) {
            return false;
         }
         Query query = (Query) other;
         if (!Intrinsics.areEqual(this.topQuery, query.topQuery)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // Requires a non-null topQuery, while equals handles null through Intrinsics.areEqual.
         return this.topQuery.hashCode();
      }

      @Override
      public String toString() {
         return "Query(topQuery=" + this.topQuery + ")";
      }
   }

   /**
    * Query-section placeholder, equal to another only when both are QueryPlaceholder with the same
    * id.
    */
   public static final class QueryPlaceholder extends SearchState {
      private final int id;

      public QueryPlaceholder(int id) {
         super(null);
         this.id = id;
      }

      public final int getId() {
         return this.id;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof QueryPlaceholder)) {
            return false;
         }
         QueryPlaceholder placeholder = (QueryPlaceholder) other;
         return this.id == placeholder.id;
      }

      @Override
      public int hashCode() {
         return this.id;
      }

      @Override
      public String toString() {
         return "QueryPlaceholder(id=" + this.id + ")";
      }
   }

   /**
    * Header row with a name plus an optional action text and tag; name must be non-null for
    * hashCode, while action and tag may be null.
    */
   public static final class QueryHeader extends SearchState {
      private final String name;
      private final String action;
      private final String tag;

      public QueryHeader(String name, String action, String tag) {
         super(null);
         this.name = name;
         this.action = action;
         this.tag = tag;
      }

      public final String getAction() {
         return this.action;
      }

      public final String getName() {
         return this.name;
      }

      public final String getTag() {
         return this.tag;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof QueryHeader)) {
            return false;
         }
         QueryHeader header = (QueryHeader) other;
         if (!Intrinsics.areEqual(this.name, header.name)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.action, header.action)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.tag, header.tag)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // Folds the three fields with multiplier 31 and null as 0: for name "a" and both others
         // null, 97 * 31 = 3007, then 3007 * 31 = 93217, plus 0 gives 93217.
         int result = this.name.hashCode() * 31;
         String action = this.action;
         result = (result + (action == null ? 0 : action.hashCode())) * 31;
         String tag = this.tag;
         return result + (tag != null ? tag.hashCode() : 0);
      }

      @Override
      public String toString() {
         return "QueryHeader(name=" + this.name + ", action=" + this.action + ", tag=" + this.tag + ")";
      }
   }

   /**
    * Field-free row with a private constructor, so EMPTY is its only instance.
    */
   public static final class EmptyState extends SearchState {
      public static final EmptyState EMPTY = new EmptyState();

      private EmptyState() {
         super(null);
      }
   }

   /**
    * Error row with title, message, action text and tag; every field may be null in equals and
    * hashCode.
    */
   public static final class ErrorState extends SearchState {
      private final String title;
      private final String message;
      private final String action;
      private final String tag;

      public ErrorState(String title, String message, String action, String tag) {
         super(null);
         this.title = title;
         this.message = message;
         this.action = action;
         this.tag = tag;
      }

      public final String getAction() {
         return this.action;
      }

      public final String getMessage() {
         return this.message;
      }

      public final String getTag() {
         return this.tag;
      }

      public final String getTitle() {
         return this.title;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof ErrorState)) {
            return false;
         }
         ErrorState error = (ErrorState) other;
         if (!Intrinsics.areEqual(this.title, error.title)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.message, error.message)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.action, error.action)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.tag, error.tag)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         String title = this.title;
         // Same fold as QueryHeader, but the first field may also be null; with all four fields
         // null the hash is 0.
         int result = (title == null ? 0 : title.hashCode()) * 31;
         String message = this.message;
         result = (result + (message == null ? 0 : message.hashCode())) * 31;
         String action = this.action;
         result = (result + (action == null ? 0 : action.hashCode())) * 31;
         String tag = this.tag;
         return result + (tag != null ? tag.hashCode() : 0);
      }

      @Override
      public String toString() {
         // Prints with the prefix Error rather than the class name.
         return "Error(title=" + this.title + ", message=" + this.message + ", action=" + this.action + ", tag=" + this.tag + ")";
      }
   }
}
