/*
 * A visitor that walks an entry tree and builds an indented text report of each entry's kind and
 * answer status, then writes it as one info message. Groups and the filled scale recurse into
 * their children one indent level deeper, while leaves add a single line, some with their
 * selection or text. Each step is skipped unless detailed logging is enabled, so with logging off
 * nothing is built or written. doLog must be called after the visit to emit the report.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.model.FilledScaleDetails;

public class LogVisitor implements ScaleEntryVisitor {
	
	/**
	 * The current nesting depth; each level adds three spaces before a line.
	 */
	private int indent = 0;
	/**
	 * This builder is never reset, so visiting again with the same instance appends after the
	 * earlier lines.
	 */
	private StringBuilder log = new StringBuilder();
	
	public void doLog() {
		
		if (!ScaleContext.configuration.detailedLogEnabled()) return;
		
		ScaleContext.logger.logInfo(log.toString());
	}

	@Override
	public void accept(UniqueRadioButtonEntry entry) {
		log("Unique radio answer", entry, "selected? " + entry.isSelected());
	}

	@Override
	public void accept(TitledGroupEntry entry) {
		logComposite("Titled group", entry);
	}

	@Override
	public void accept(QuestionGroupEntry entry) {
		logComposite("Question group", entry);
	}

	@Override
	public void accept(ATypeRadioButtonEntry entry) {
		log("A type radio answer", entry, "selected? " + entry.isSelected());
	}

	@Override
	public void accept(TextAnswerEntry entry) {
		log("Text answer", entry, "text: " + entry.getAnswer());
	}

	@Override
	public void accept(RadioGroupEntry entry) {
		logComposite("Radio group", entry);
	}

	@Override
	public void accept(NumberAnswerEntry entry) {
		log("Number answer", entry);
	}

	@Override
	public void accept(UnknownAnswerEntry entry) {
		log("Unknown entry: " + entry.getDescription(), entry);
	}

	@Override
	public void accept(YesAnswerEntry entry) {
		log("Yes answer", entry);
	}

	@Override
	public void accept(NoAnswerEntry entry) {
		log("No answer", entry);
	}

	@Override
	public void accept(DateAnswerEntry entry) {
		log("Date answer", entry);
	}

	@Override
	public void accept(CheckAnswerEntry entry) {
		log("Checkbox answer", entry);
	}

	@Override
	public void accept(EmoticonAnswerEntry entry) {
		log("Emoticon answer", entry);
	}

	@Override
	public void accept(CodedGroupEntry entry) {
		logComposite("Coded group", entry);
	}

	@Override
	public void accept(FilledScaleDetails details) {
		// Passing details to logComposite requires FilledScaleDetails to be a CompositeScaleEntry,
		// so its children are logged one level deeper.
		logComposite("Scale", details);
	}

	@Override
	public void accept(MediaAnswerEntry entry) {
		log("Media answer", entry);
	}
	
	private void log(String prefix, ScaleEntry entry) {
		
		log(prefix, entry, null);
	}

	private void log(String prefix, ScaleEntry entry, String extra) {
		
		if (!ScaleContext.configuration.detailedLogEnabled()) return;
		
		// For example, a complete radio group yields "Radio group: FullAnswer", and a unique radio
		// option adds " selected? true".
		var line = prefix + ": " + entry.getAnswerStatus();
		if (extra != null) {
			line += " " + extra;
		}
		
		logLine(line);
	}

	private void logLine(String value) {
		for (int i = 0; i < indent; ++i) {
			log.append("   ");
		}
		log.append(value).append("\n");
	}

	private void logComposite(String prefix, CompositeScaleEntry entry) {
		
		if (!ScaleContext.configuration.detailedLogEnabled()) return;
		
		log(prefix, entry);
		// The depth is raised only while the children are visited, so a child at depth 2 is
		// prefixed with six spaces and its parent's siblings keep the parent's depth.
		++indent;
		entry.getEntries().stream().forEach(e -> e.visit(this));
		--indent;
	}
}
